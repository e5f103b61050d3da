/*
 * Settles one streak on the storage queue, for SocialStreaks.getStreakDays. A streak whose last
 * day is today or yesterday keeps its stored count; any other has lapsed and is stored as 0 days
 * with today as its day. The result goes into the prefs and the cache, and the key leaves
 * pendingLoads so a later lookup may queue a new load. The mod keeps no message history of its
 * own, so no lapsed streak is counted up here.
 */
package storage;

import android.content.SharedPreferences;

import app.core.AppSettings;
import app.core.SocialStreaks;

public final class StreakLoadTask implements Runnable {
    public final int account;
    public final String key;
    public final long dialogId;
    public final long today;

    public StreakLoadTask(int account, String key, long dialogId, long today) {
        this.account = account;
        this.key = key;
        this.dialogId = dialogId;
        this.today = today;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences prefs = AppSettings.getSettingsPrefs();
            int stored = prefs.getInt("streak_days_" + key, 0);
            long lastDay = prefs.getLong("streak_last_day_" + key, 0L);
            boolean running = stored > 0 && lastDay >= today - 1L;
            int days = running ? stored : 0;
            prefs.edit().putInt("streak_days_" + key, days).putLong("streak_last_day_" + key, running ? lastDay : today).apply();
            SocialStreaks.streakCache.put(key, days);
        } finally {
            SocialStreaks.pendingLoads.remove(key);
        }
    }
}
