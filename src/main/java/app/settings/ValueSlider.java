/*
 * Draws a thin track, a thicker filled bar ending at the current position and a small accent dot,
 * and turns touches into an integer between min and max. The value lives in the owning
 * LabeledSlider. onDraw reads owner.value, and onTouchEvent writes owner.value and owner.valueView
 * before calling the listener. Drawing and touch handling both use a 10dp inset on each side, so
 * they cover the same span.
 */
package app.settings;

import static org.telegram.messenger.AndroidUtilities.dpf2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.core.AppSettings;
import app.core.ThemeColors;
import geometry.TrackGeometry;

/** Draggable value track. */
public final class ValueSlider extends View {
    public final LabeledSlider owner;
    public final int min, max;
    public final OnValueChangeListener listener;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ValueSlider(LabeledSlider owner, Context context, int min, int max, OnValueChangeListener listener) {
        super(context);
        this.owner = owner;
        this.min = min;
        this.max = max;
        this.listener = listener;
    }

    @Override public final void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0) return;
        ThemeColors colors = AppSettings.loadThemeConfig();
        float pad = dpf2(10), thumbR = dpf2(14);
        // Math.max(1, ...) keeps the span positive on very narrow views.
        float span = Math.max(1, w - pad * 2);
        // Math.max(1, max - min) keeps the range nonzero when min equals max; the result is the x
        // used for the end of the fill and for the thumb.
        float fill = TrackGeometry.positionOnTrack(owner.value - min, Math.max(1, max - min), span, pad);
        float cy = h * 0.5f, trackH = dpf2(10);
        rect.set(pad, cy - trackH * 0.5f, w - pad, cy + trackH * 0.5f);
        trackPaint.setColor(colors.stroke);
        canvas.drawRoundRect(rect, trackH * 0.5f, trackH * 0.5f, trackPaint);
        // The filled bar is 14dp tall and at least 14dp wide, so at min it still shows as a round
        // cap under the thumb.
        rect.set(pad, cy - thumbR * 0.5f, Math.max(pad + thumbR, fill), cy + thumbR * 0.5f);
        fillPaint.setColor(colors.pillFillColor);
        canvas.drawRoundRect(rect, thumbR * 0.5f, thumbR * 0.5f, fillPaint);
        thumbPaint.setColor(colors.accent);
        canvas.drawCircle(fill, cy, dpf2(5.5f), thumbPaint);
    }

    @Override public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                float pad = dpf2(10);
                // Mirrors the drawing inset; Math.max(1, ...) avoids dividing by zero on narrow
                // views.
                float fraction = (event.getX() - pad) / Math.max(1, getWidth() - pad * 2);
                fraction = Math.max(0f, Math.min(1f, fraction));
                // Example: min 0, max 100, a 200 px span and a touch 55 px past the left inset
                // give fraction 0.275 and a rounded value of 28.
                int value = Math.round(min + fraction * (max - min));
                // Repeated events at the same value cause no text update, haptic tick, redraw or
                // callback.
                if (value != owner.value) {
                    owner.value = value;
                    owner.valueView.setText(value + owner.suffix);
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    invalidate();
                    listener.onValueChanged(value);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                // Consuming ACTION_DOWN is what makes the later move and up events arrive here.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
