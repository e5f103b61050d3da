/* Stand-in for the messenger's statistics TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_stats {

    public static class TL_statsGetPollStats extends TLObject {
        public TLRPC.InputPeer peer;
        public int msg_id;
    }

    public static class TL_statsPollStats extends TLObject {
        public TLObject votes_graph;
    }
}
