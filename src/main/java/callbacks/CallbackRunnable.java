/*
 * Delivers a badge activation outcome to its BadgeCallback; BadgeManager.postCallback posts it to
 * the UI thread (kind 27).
 */
package callbacks;

import java.util.ArrayList;

import badges.BadgeCallback;

public final class CallbackRunnable implements Runnable {
    public final BadgeCallback callback;
    public final boolean redeemed;
    public final String message;
    public final ArrayList names;
    public final int kind;

    public CallbackRunnable(BadgeCallback callback, boolean redeemed, String message, ArrayList names, int kind) {
        this.callback = callback;
        this.redeemed = redeemed;
        this.message = message;
        this.names = names;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onResult(redeemed, message, names);
    }
}
