/*
 * Draws a rounded horizontal track filled with a fixed multi-stop gradient, plus a white thumb
 * carrying a colored dot, and turns horizontal touches into a hue value. The hue field is the
 * shared state. onTouchEvent writes it from the finger position, sends an opaque color to listener
 * on every handled event and to releaseListener on lift, onDraw reads it to place the thumb, and
 * setColor replaces it without notifying either listener.
 */
package app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import org.telegram.messenger.AndroidUtilities;

/** Continuous hue picker. */
public final class HueSlider extends View {

    /**
     * Receives the opaque color on every down, move and up event, even when the hue did not
     * change.
     */
    public final ThemeSettingsListener listener;
    /**
     * Called once per gesture, on ACTION_UP, after the haptic tick.
     */
    public final ThemeSettingsListener releaseListener;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Cached shader, rebuilt in onDraw only when the width differs from lastWidth; lastWidth
     * starts at -1, so the first draw always builds it.
     */
    public LinearGradient gradient;
    public int lastWidth = -1;
    /**
     * onTouchEvent keeps it within 0 to 359; the constructor and setColor take element 0 of the
     * array filled by h0.ColorMath.colorToHsl.
     */
    public float hue;

    public HueSlider(Context context, int currentColor, ThemeSettingsListener listener,
                     ThemeSettingsListener releaseListener) {
        super(context);
        this.listener = listener;
        this.releaseListener = releaseListener;
        float[] hsv = new float[3];
        h0.ColorMath.colorToHsl(hsv, currentColor);
        hue = hsv[0];
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Skips drawing until layout has given the view a size.
        if (w <= 0 || h <= 0) return;
        float pad = AndroidUtilities.dpf2(14);
        float barH = AndroidUtilities.dpf2(20);
        float cy = h * 0.5f;
        // The track is 20dp tall, centered vertically and inset 14dp on each side; onTouchEvent
        // maps touches with the same 14dp inset, so the thumb follows the finger.
        bounds.set(pad, cy - barH * 0.5f, w - pad, cy + barH * 0.5f);
        if (lastWidth != w || gradient == null) {
            lastWidth = w;
            gradient = new LinearGradient(bounds.left, cy, bounds.right, cy, new int[]{
                    -2076061, -1864902, -2506181, -10898596, -13653848,
                    -12682266, -8693792, -2731608, -2076061},
                    null, Shader.TileMode.CLAMP);
            trackPaint.setShader(gradient);
        }
        canvas.drawRoundRect(bounds, barH * 0.5f, barH * 0.5f, trackPaint);
        // Example: on a track from 14 to 314 px, hue 180 puts the thumb at 14 + 0.5 * 300 = 164.
        float thumbX = bounds.left + (hue / 360f) * bounds.width();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(AndroidUtilities.dpf2(3f), 0, AndroidUtilities.dpf2(1), 0x55000000);
        canvas.drawCircle(thumbX, cy, AndroidUtilities.dpf2(13), thumbPaint);
        // Uses the same fixed 0.64 and 0.48 components and forced alpha as onTouchEvent, so the
        // dot shows the color the listeners receive; OR with 0xFF000000 sets the top byte whatever
        // h0.ColorMath.hslToColor returns.
        int preview = h0.ColorMath.hslToColor(new float[]{hue, 0.64f, 0.48f}) | 0xFF000000;
        dotPaint.setColor(preview);
        canvas.drawCircle(thumbX, cy, AndroidUtilities.dpf2(9.5f), dotPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            // Other actions, including cancel, go to the default handling and leave hue unchanged.
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        // Stops a scrolling parent from taking over the drag; it is released again on ACTION_UP.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        float pad = AndroidUtilities.dpf2(14);
        // Math.max(1, ...) avoids a zero or negative divisor on a view narrower than its padding.
        float fraction = (event.getX() - pad) / Math.max(1, getWidth() - pad * 2);
        // Example: width 328 px and pad 14 give a 300 px span, so a touch at x 164 gives fraction
        // 0.5 and hue 179.5; touches past either end clamp to 0 or 359.
        hue = Math.max(0f, Math.min(1f, fraction)) * 359f;
        invalidate();
        int color = h0.ColorMath.hslToColor(new float[]{hue, 0.64f, 0.48f}) | 0xFF000000;
        if (listener != null) listener.onValueChanged(color);
        if (action == MotionEvent.ACTION_UP) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            if (releaseListener != null) releaseListener.onValueChanged(color);
        }
        // Returning true, including for ACTION_DOWN, is what makes the view receive the following
        // move and up events.
        return true;
    }

    /**
     * Syncs the slider from outside: it only redraws and calls neither listener.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        h0.ColorMath.colorToHsl(hsv, color);
        hue = hsv[0];
        invalidate();
    }
}
