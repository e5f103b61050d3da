/*
 * The background half of BadgeManager.fetchRemoteBadges (kind 2). It GETs the badge store's data,
 * a JSON object holding badges_raw, vmeta_raw and vclaims_raw, applies and caches it when the
 * request succeeds, records the load time, lets the next fetch start and runs onDone on the UI
 * thread. A failed request keeps the badges already loaded.
 */
package loaders;

import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;

import app.core.BadgeManager;
import app.core.ServerResponse;

public final class FetchTask implements Runnable {
    public static final String BADGES_URL = "https://store.example/api/badges?action=list";

    public final int kind;
    public final Runnable onDone;

    public FetchTask(int kind, Runnable onDone) {
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        try {
            ServerResponse response = BadgeManager.sendRequest(BADGES_URL, "GET", null);
            if (response.code >= 200 && response.code < 300 && !TextUtils.isEmpty(response.body)
                    && !"null".equals(response.body.trim())) {
                BadgeManager.applyBadgesJson(response.body, true);
                AndroidUtilities.runOnUIThread(BadgeManager::refreshDialogs);
            }
        } finally {
            BadgeManager.lastLoadTime = System.currentTimeMillis();
            BadgeManager.refreshing.set(false);
            if (onDone != null) AndroidUtilities.runOnUIThread(onDone);
        }
    }
}
