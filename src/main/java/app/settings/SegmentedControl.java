/*
 * Builds a horizontal row of equally weighted, single-line label segments on a pill background and
 * paints a rounded indicator behind the selected one. The indicator's position and width live in
 * indicatorX and indicatorWidth. Each is paired with a j1.SpringAnimator whose updates call
 * invalidate through InvalidateListener. onLayout writes those values from the selected segment's
 * bounds, and dispatchDraw reads them before drawing the children. Clicks go through
 * SettingsClickListener with the segment index and the caller's listener.
 */
package app.settings;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppSettings;
import app.core.ThemeColors;
import app.ui.LayoutParamsFactory;
import handlers.SettingsClickListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellPrefsWriter;

/**
 * A compact segmented selector. Segments split the available width equally,
 * and a pill-colored indicator is drawn behind the selected one.
 */
public final class SegmentedControl extends LinearLayout {

    public final TextView[] segments;
    /**
     * Its value field is read as the indicator's left edge in pixels, in this view's coordinates.
     */
    public final j1.Spring indicatorX = new j1.Spring(0f);
    public final j1.Spring indicatorWidth = new j1.Spring(0f);
    public final j1.SpringAnimator xAnimator;
    public final j1.SpringAnimator widthAnimator;

    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF indicatorRect = new RectF();
    /**
     * Stays false until the first layout in which the selected segment has a width, so nothing is
     * painted before the segments are measured.
     */
    public boolean hasIndicator;

    /**
     * Index into segments; updateTextColors reads it, so call that method after changing it to
     * move the accent color.
     */
    public int selected;

    public SegmentedControl(Context context, String[] labels, int initialIndex, OnValueChangeListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);
        setBackground(AppSettings.pillBackground(AppSettings.loadThemeConfig().stroke));

        // Clamped into range: with three labels, 5 becomes 2 and -1 becomes 0.
        selected = Math.max(0, Math.min(labels.length - 1, initialIndex));
        segments = new TextView[labels.length];

        xAnimator = new j1.SpringAnimator(indicatorX);
        xAnimator.force = CellPrefsWriter.createSpring(0f, 420f, 0.76f);
        xAnimator.addUpdateListener(new InvalidateListener(this, 0));
        widthAnimator = new j1.SpringAnimator(indicatorWidth);
        widthAnimator.force = CellPrefsWriter.createSpring(0f, 420f, 0.76f);
        widthAnimator.addUpdateListener(new InvalidateListener(this, 1));

        for (int i = 0; i < labels.length; i++) {
            TextView seg = new TextView(context);
            seg.setText(labels[i]);
            seg.setGravity(Gravity.CENTER);
            seg.setSingleLine(true);
            seg.setEllipsize(TextUtils.TruncateAt.END);
            // Four or more labels share the width, so they get the smaller 12dip text.
            seg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labels.length >= 4 ? 12 : 13);
            seg.setTypeface(AndroidUtilities.bold());
            seg.setPadding(dp(4), dp(9), dp(4), dp(9));
            seg.setOnClickListener(new SettingsClickListener(this, i, listener, 22));
            segments[i] = seg;
            // Weight 1 with zero width gives each segment an equal share of the width left after
            // padding.
            addView(seg, LayoutParamsFactory.weighted(1f, 0, -2));
        }
        // Gives the initial selection the accent color and the rest the caption color.
        updateTextColors();
    }

    public final void updateTextColors() {
        // Reads the theme config on every call rather than caching it.
        ThemeColors colors = AppSettings.loadThemeConfig();
        for (int i = 0; i < segments.length; i++) {
            segments[i].setTextColor(i == selected ? colors.accent : colors.captionColor);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The 4px floor keeps a collapsed or near-zero-width indicator from being painted as a
        // sliver.
        if (hasIndicator && indicatorWidth.value > 4f) {
            ThemeColors colors = AppSettings.loadThemeConfig();
            indicatorPaint.setColor(colors.pillFillColor);
            float top = getPaddingTop();
            float bottom = getHeight() - getPaddingBottom();
            indicatorRect.set(indicatorX.value, top, indicatorX.value + indicatorWidth.value, bottom);
            // Half the inner height gives fully rounded ends; the rect spans only the padded
            // height, so it sits inside the 4dp pill border.
            float radius = (bottom - top) * 0.5f;
            canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
        }
        // Drawn after the indicator so the labels render on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Snap the indicator to the selected segment while no spring is running.
        View target = segments[selected];
        // getX() is relative to this layout and already includes the left padding, so it matches
        // the coordinates dispatchDraw uses.
        if (target.getWidth() > 0 && !xAnimator.running) {
            hasIndicator = true;
            indicatorX.value = target.getX();
            indicatorWidth.value = target.getWidth();
        }
    }
}
