/* Stand-in for the messenger's shared settings: the chat font size and bubble radius, kept in SharedPreferences. */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {
    private static final String PREFS = "shared_config";

    public static int fontSize = 16;
    public static int ivFontSize = 16;
    public static boolean fontSizeIsDefault = true;
    public static int bubbleRadius = 16;

    static {
        if (ApplicationLoader.applicationContext != null) {
            SharedPreferences p = ApplicationLoader.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            fontSize = p.getInt("font_size", fontSize);
            ivFontSize = p.getInt("iv_font_size", ivFontSize);
            fontSizeIsDefault = p.getBoolean("font_size_is_default", fontSizeIsDefault);
            bubbleRadius = p.getInt("bubble_radius", bubbleRadius);
        }
    }

    /**
     * Writes only these four values, where the messenger saves many more settings.
     */
    public static void saveConfig() {
        ApplicationLoader.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("font_size", fontSize)
                .putInt("iv_font_size", ivFontSize)
                .putBoolean("font_size_is_default", fontSizeIsDefault)
                .putInt("bubble_radius", bubbleRadius)
                .apply();
    }
}
