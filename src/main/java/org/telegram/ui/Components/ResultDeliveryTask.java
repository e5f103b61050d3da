/*
 * Hands a finished cloud request's outcome, as a Boolean, to its callback; the background tasks
 * post it to the UI thread (kind 12).
 */
package org.telegram.ui.Components;

import app.core.ResultCallback;

public final class ResultDeliveryTask implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final boolean success;

    public ResultDeliveryTask(int kind, ResultCallback callback, boolean success) {
        this.kind = kind;
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        callback.onResult(Boolean.valueOf(success));
    }
}
