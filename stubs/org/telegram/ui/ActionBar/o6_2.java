/* Stand-in for the messenger's theme manager (obfuscated name o6_2): I is the current theme, a light one by default. */
package org.telegram.ui.ActionBar;

import android.content.Context;

public class o6_2 {
    public static final int a7 = 0;
    public static final int E8 = 1;
    public static n6_2 I = new n6_2("Default", false);

    /** Looks a theme up by name; the stand-in has no themes installed. */
    public static n6_2 O0(String name) {
        return null;
    }

    public static void t(n6_2 theme, boolean save, boolean night) {
        I = theme;
    }

    public static void k() {
    }

    public static void p1(Context context) {
    }

    public static int w0(int key, k6_2 resourcesProvider) {
        return 0;
    }
}
