/* Stand-in for the messenger's preference helper: keeps the flags in the app's preferences. */
package org.telegram.messenger;

import android.content.Context;

public class SharedPrefsHelper {
    public static void setWebViewConfirmShown(int account, long botId, boolean shown) {
        ApplicationLoader.applicationContext.getSharedPreferences("botwebview" + account, Context.MODE_PRIVATE)
                .edit().putBoolean("confirm_shown_" + botId, shown).apply();
    }
}
