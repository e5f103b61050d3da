/* Stand-in for the messenger's saved ringtone: its document, local file and order. */
package ringtones;

import org.telegram.tgnet.TLRPC;

public class RingtoneEntry {
    public TLRPC.Document document;
    public String localPath;
    public int order;
}
