/* Stand-in for the messenger's live location page and its location store. */
package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

public class LiveLocationFragment extends BaseFragment {
    public Object pendingRequest;
    public long dialogId;
    public LiveLocationTask refreshTask;
    public final LocationController locationController = new LocationController();

    public LocationController getLocationController() {
        return locationController;
    }

    public ArrayList applied;

    public void applyLocations(ArrayList messages) {
        applied = messages;
    }

    public static class LocationController {
        public final LocationsCache locationsCache = new LocationsCache();

        public void markLiveLoactionsAsRead(long dialogId) {
        }
    }

    public static class LocationsCache {
        public ArrayList stored;
        public long storedFor;

        public void store(ArrayList messages, long dialogId) {
            stored = messages;
            storedFor = dialogId;
        }

    }
}
