/* Stand-in for the messenger's media player constants. */
package media;

public class MediaInfo {
    public static final String tag = "MediaInfo";
}
