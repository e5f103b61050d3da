/* Stand-in for the messenger's handler of a status request's answer. */
package app.media;

import org.telegram.tgnet.TLRPC;

public class StatusHandler {
    public Boolean success;
    public TLRPC.TL_error error;

    public static void handleResult(StatusHandler handler, boolean success, TLRPC.TL_error error) {
        handler.success = success;
        handler.error = error;
    }

}
