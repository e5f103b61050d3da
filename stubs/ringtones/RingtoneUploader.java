/* Stand-in for the messenger's ringtone uploader of one account. */
package ringtones;

public class RingtoneUploader {
    public int account;
}
