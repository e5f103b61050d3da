/*
 * Receives the reply to PollStatsSheet.sendPollStatsRequest on the network side and hands it to
 * the UI thread (DispatchRunnable kind 3), where handleResponse gives it to the stats callback. A
 * reply that came with an error is passed on as null.
 */
package app.polls;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.changelog.DispatchRunnable;
import tasks.StatsCallback;

public final class ResponseHandler implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final StatsCallback callback;
    public final int kind;

    public ResponseHandler(StatsCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(new DispatchRunnable(3, this, error == null ? response : null));
    }

    public static void handleResponse(ResponseHandler handler, TLObject response) {
        if (handler.callback != null) handler.callback.run(response);
    }
}
