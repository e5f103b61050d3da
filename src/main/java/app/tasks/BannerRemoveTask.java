/*
 * Removes the signed-in user's banner from the cloud profile, on the global queue: a PATCH that
 * clears b64 and banner in the user's record at AppSettings.buildUserUrl. On success the cached
 * banner is dropped so the next load reads the record again. The outcome reaches the callback on
 * the UI thread.
 */
package app.tasks;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ResultDeliveryTask;

import app.core.AppSettings;
import app.core.MediaCache;
import app.core.ResultCallback;

public final class BannerRemoveTask implements Runnable {
    public final long userId;
    public final ResultCallback callback;

    public BannerRemoveTask(long userId, ResultCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success;
        try {
            JSONObject body = new JSONObject();
            body.put("b64", JSONObject.NULL);
            body.put("banner", JSONObject.NULL);
            body.put("t", System.currentTimeMillis() / 1000L);
            success = MediaCache.sendHttpRequest("PATCH", AppSettings.buildUserUrl(userId),
                    body.toString().getBytes(StandardCharsets.UTF_8)) != null;
            if (success) {
                MediaCache.bitmapCache.remove(userId);
                MediaCache.timestampCache.remove(userId);
            }
        } catch (Throwable t) {
            success = false;
        }
        AndroidUtilities.runOnUIThread(new ResultDeliveryTask(12, callback, success));
    }
}
