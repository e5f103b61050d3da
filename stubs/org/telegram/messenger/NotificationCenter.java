/* Stand-in for the messenger's event bus: records each posted notification (nothing in this project observes them). */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NotificationCenter {
    private static int totalEvents = 1;
    public static final int updateInterfaces = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int dialogFiltersUpdated = totalEvents++;
    public static final int storiesUpdated = totalEvents++;
    public static final int liveStoryUpdated = totalEvents++;
    public static final int liveLocationsCacheChanged = totalEvents++;
    public static final int boostByChannelCreated = totalEvents++;
    public static final int didStartedMultiGiftsSelector = totalEvents++;
    public static final int onUserRingtonesUpdated = totalEvents++;
    public static final int showBulletin = totalEvents++;
    public static final int didSetNewTheme = totalEvents++;
    public static final int didSetNewWallpapper = totalEvents++;

    private static final HashMap<Integer, NotificationCenter> instances = new HashMap<>();
    private static final NotificationCenter globalInstance = new NotificationCenter();

    /** One posted notification: its id and arguments. */
    public static final class Posted {
        public final int id;
        public final Object[] args;

        Posted(int id, Object[] args) {
            this.id = id;
            this.args = args;
        }
    }

    public final List<Posted> posted = Collections.synchronizedList(new ArrayList<>());

    public static synchronized NotificationCenter getInstance(int account) {
        NotificationCenter center = instances.get(account);
        if (center == null) {
            center = new NotificationCenter();
            instances.put(account, center);
        }
        return center;
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    /**
     * Only appends to posted and calls nobody; the messenger's center runs its registered
     * observers.
     */
    public void postNotificationName(int id, Object... args) {
        posted.add(new Posted(id, args));
    }
}
