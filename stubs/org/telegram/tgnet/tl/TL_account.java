/* Stand-in for the messenger's account TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Both classes only hold fields.
 */
public class TL_account {

    public static class TL_savedRingtonesNotModified extends TLObject {
    }

    public static class TL_savedRingtones extends TLObject {
        public long hash;
        public ArrayList<TLRPC.Document> ringtones = new ArrayList<>();
    }
}
