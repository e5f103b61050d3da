/* Stand-in for the messenger's theme: colour keys, colour lookup (a light theme: white fill, grey stroke) and shared paints. */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;

public class Theme {
    public static final int key_fillColor = 0;
    public static final int key_strokeColor = 1;
    public static final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static int getColor(k6_2 resourcesProvider, int key, boolean ignoreAlpha) {
        return key == key_fillColor ? 0xFFFFFFFF : 0xFF8E8E93;
    }

    public static Paint getColorPaint(int color) {
        colorPaint.setColor(color);
        return colorPaint;
    }
}
