/*
 * Styles a label or button text of the mod's dialogs in one call.
 */
package org.telegram.ui;

import android.widget.TextView;

import org.telegram.messenger.MessengerLayouts;

public final class TextStyler {

    private TextStyler() {
    }

    public static void applyStyle(TextView view, int color, int style, float sizeDp, int gravity) {
        MessengerLayouts.styleText(sizeDp, color, style, view);
        view.setGravity(gravity);
    }
}
