/* Stand-in for the messenger's handler of the answer to a bot's requested-peer request. */
package org.telegram.ui.web;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class PeerRequestSender implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final WebViewSession session;
    public final PeerRequestListener listener;
    public final String requestId;
    public final int kind;

    public PeerRequestSender(WebViewSession session, PeerRequestListener listener, String requestId, int kind) {
        this.session = session;
        this.listener = listener;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
    }
}
