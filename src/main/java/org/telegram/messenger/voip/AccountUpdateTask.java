/*
 * Saves the signed-in user's name gradient to the cloud profile, on the global queue: a PATCH of
 * gradient = [start, end] as #AARRGGBB strings in the user's record at AppSettings.buildUserUrl.
 * Two zero colours remove the gradient instead. On success the cached profile is marked stale so
 * the next load reads it again. The outcome reaches the callback on the UI thread.
 */
package org.telegram.messenger.voip;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ResultDeliveryTask;

import app.core.AppSettings;
import app.core.MediaCache;
import app.core.ResultCallback;

public final class AccountUpdateTask implements Runnable {
    public final long userId;
    public final int startColor;
    public final int endColor;
    public final ResultCallback callback;

    public AccountUpdateTask(long userId, int startColor, int endColor, ResultCallback callback) {
        this.userId = userId;
        this.startColor = startColor;
        this.endColor = endColor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success;
        try {
            JSONObject body = new JSONObject();
            body.put("u", userId);
            body.put("t", System.currentTimeMillis() / 1000L);
            if (startColor == 0 && endColor == 0) {
                body.put("gradient", JSONObject.NULL);
            } else {
                body.put("gradient", new JSONArray()
                        .put(String.format(Locale.US, "#%08X", startColor))
                        .put(String.format(Locale.US, "#%08X", endColor)));
            }
            success = MediaCache.sendHttpRequest("PATCH", AppSettings.buildUserUrl(userId),
                    body.toString().getBytes(StandardCharsets.UTF_8)) != null;
            if (success) MediaCache.timestampCache.remove(userId);
        } catch (Throwable t) {
            success = false;
        }
        AndroidUtilities.runOnUIThread(new ResultDeliveryTask(12, callback, success));
    }
}
