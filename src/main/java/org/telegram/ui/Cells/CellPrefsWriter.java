/*
 * Settings-cell helpers of the mod's pages (b7 is this class under its short name): the switch
 * writes, labels, rounded card backgrounds, rows with dividers and the springs of the animated
 * controls, plus the register call of the registrar classes.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppSettings;
import app.ui.UiHelper;
import j1.SpringForce;
import org.telegram.messenger.AndroidUtilities;

public final class CellPrefsWriter {

    private CellPrefsWriter() {
    }

    /** Takes the chain a registrar hands in as its class loads; nothing reads it back. */
    public static void register(Object chain) {
    }

    /** Stores a switch in the settings file that every AppSettings getter reads. */
    public static void writeBoolean(String key, boolean on) {
        AppSettings.getSettingsPrefs().edit().putBoolean(key, on).apply();
    }

    public static TextView createTextView(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** Gives view a rounded background of color and returns the padding, in pixels, to use with it. */
    public static int applyRoundedBackground(int color, float radiusDp, View view, float paddingDp) {
        view.setBackground(AppSettings.roundedDrawable(radiusDp, color));
        return AndroidUtilities.dp(paddingDp);
    }

    /** Adds a row followed by a divider; the last row of a group is added without one. */
    public static void addWithDivider(LinearLayout parent, View row, Context context) {
        parent.addView(row);
        parent.addView(UiHelper.createDivider(context));
    }

    public static SpringForce createSpring(float finalPosition, float stiffness, float dampingRatio) {
        return new SpringForce(finalPosition, stiffness, dampingRatio);
    }

    /** a * b + d - c: with (t, end, t, 1) this runs from 1 at t = 0 to end at t = 1. */
    public static float lerp(float a, float b, float c, float d) {
        return a * b + d - c;
    }
}
