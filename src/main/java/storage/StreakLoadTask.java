/*
 * Settles one streak on the storage queue, for SocialStreaks.getStreakDays. It reads from the
 * messenger's message storage the days (date / 86400, as getStreakDays counts them) on which the
 * dialog has messages; if the latest is today or yesterday, the streak is the number of
 * consecutive days back from it, otherwise it has lapsed and is 0. The count and the latest day
 * (today when there is none) go into the prefs and the cache, and the key leaves pendingLoads so
 * a later lookup may queue a new load.
 */
package storage;

import java.util.List;

import org.telegram.messenger.MessagesStorage;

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
            List<Long> messageDays = MessagesStorage.getInstance(account).getMessageDays(dialogId);
            long lastDay = messageDays.isEmpty() ? today : messageDays.get(0);
            int days = 0;
            while (lastDay >= today - 1L && days < messageDays.size() && messageDays.get(days) == lastDay - days) {
                days++;
            }
            AppSettings.getSettingsPrefs().edit().putInt("streak_days_" + key, days).putLong("streak_last_day_" + key, lastDay).apply();
            SocialStreaks.streakCache.put(key, days);
        } finally {
            SocialStreaks.pendingLoads.remove(key);
        }
    }
}
