/* Stand-in for the UI library's drawable helpers. */
package drawing;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public final class DrawableUtils {
    private DrawableUtils() {}

    /** Sets the drawable's bounds to its intrinsic size, placed at (x, y) by gravity (CENTER: centred on it). */
    public static void alignBounds(Drawable d, float x, float y, int gravity) {
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        int hg = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left = (int) (hg == Gravity.LEFT ? x : hg == Gravity.RIGHT ? x - w : x - w / 2f);
        int top = (int) (vg == Gravity.TOP ? y : vg == Gravity.BOTTOM ? y - h : y - h / 2f);
        d.setBounds(left, top, left + w, top + h);
    }

    /** Draws the drawable scaled by scale about the centre of its bounds. */
    public static void drawScaled(Canvas canvas, Drawable d, float scale) {
        canvas.save();
        canvas.scale(scale, scale, d.getBounds().exactCenterX(), d.getBounds().exactCenterY());
        d.draw(canvas);
        canvas.restore();
    }
}
