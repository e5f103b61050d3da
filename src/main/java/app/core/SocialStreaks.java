/*
 * Returns how many days a streak has run for one account and dialog, caching each answer in a
 * concurrent map keyed "account:dialogId". A stored count is used while it is still current.
 * Otherwise 0 is cached and returned, and one storage-queue task per key is started; pendingLoads
 * keeps a second task for the same key from being queued.
 */
package app.core;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.MessengerLayouts;

import storage.StreakLoadTask;

public abstract class SocialStreaks {

    public static final Set<String>    pendingLoads = Collections.synchronizedSet(new HashSet<>());
    public static final ConcurrentHashMap<String, Integer> streakCache = new ConcurrentHashMap<>();

    public static int getStreakDays(int account, long dialogId) {
        if (!AppSettings.getSettingsPrefs().getBoolean("social_streaks", true)) return 0;
        if (dialogId <= 0) return 0;
        String key = account + ":" + dialogId;
        Integer cached = streakCache.get(key);
        if (cached != null) return cached;

        // Counts days since the epoch in UTC by dividing the millis by 86400000. With today at
        // 19500, a last day of 19499 or 19500 keeps the streak.
        long today = Calendar.getInstance().getTimeInMillis() / 86400000L;
        long lastDay = AppSettings.getSettingsPrefs().getLong("streak_last_day_" + key, 0L);
        int stored = MessengerLayouts.getPrefixedInt("streak_days_", key, AppSettings.getSettingsPrefs(), 0);
        // a streak stays alive only if the last active day was today or yesterday
        if (stored > 0 && lastDay >= today - 1L) {
            streakCache.put(key, stored);
            return stored;
        }
        streakCache.put(key, 0);
        if (pendingLoads.add(key)) {
            MessagesStorage.getInstance(account).getStorageQueue().postRunnable(new StreakLoadTask(account, key, dialogId, today));
        }
        return 0;
    }

}
