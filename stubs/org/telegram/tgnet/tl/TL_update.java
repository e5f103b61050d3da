/* Stand-in for the messenger's update TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLRPC;

public class TL_update {

    public static class TL_updateNewMessage extends TLRPC.Update {
        public TLRPC.Message message;
    }

    public static class TL_updateMessageID extends TLRPC.Update {
        public int id;
    }
}
