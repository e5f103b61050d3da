/* Stand-in for the messenger's per-account user settings: a signed-in, non-premium user per account. */
package org.telegram.messenger;

import java.util.HashMap;

public class UserConfig {
    public static int selectedAccount;
    private static final HashMap<Integer, UserConfig> instances = new HashMap<>();

    public long clientUserId;

    private UserConfig(int account) {
        clientUserId = account + 1L;
    }

    public static synchronized UserConfig getInstance(int account) {
        UserConfig config = instances.get(account);
        if (config == null) {
            config = new UserConfig(account);
            instances.put(account, config);
        }
        return config;
    }

    public long getClientUserId() {
        return clientUserId;
    }

    /**
     * Always false, where the messenger reads the user's premium flag.
     */
    public boolean isPremium() {
        return false;
    }
}
