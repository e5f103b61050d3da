/*
 * Styles a label or button text of the mod's dialogs in one call.
 */
package org.telegram.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextStyler {

    private TextStyler() {
    }

    public static void applyStyle(TextView view, int color, int style, float sizeDp, int gravity) {
        view.setTextColor(color);
        view.setTypeface(Typeface.DEFAULT, style);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setGravity(gravity);
    }
}
