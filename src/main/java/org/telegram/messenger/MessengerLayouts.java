/*
 * Layout helpers of the mod's pages (j4_2 is this class under its short name): a LinearLayout of
 * one orientation, text size, colour and style in one call, a stored counter, and strip widths.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import layouts.LinearLayoutFactory;

public final class MessengerLayouts {

    private MessengerLayouts() {
    }

    public static LinearLayout createLinearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static void styleText(float sizeDp, int color, int style, TextView view) {
        LinearLayoutFactory.setTextSizeAndTypeface(sizeDp, style, view);
        view.setTextColor(color);
    }

    /** The int stored under prefix + key, or def. */
    public static int getPrefixedInt(String prefix, Object key, SharedPreferences prefs, int def) {
        return prefs.getInt(prefix + key, def);
    }

    /** base plus count steps of stepDp. */
    public static int addDpSteps(float stepDp, int count, int base) {
        return base + count * AndroidUtilities.dp(stepDp);
    }
}
