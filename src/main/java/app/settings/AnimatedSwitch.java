/*
 * Paints a pill-shaped switch whose look is driven by progress, from 0 for off to 1 for on. onDraw
 * passes progress and two theme colors to h0.ColorMath.blend for both the fill and the thumb. It fades an
 * outline ring out as progress rises, and grows and slides the thumb from left to right. The
 * constructor sets progress to match checked, so the first frame shows the settled state.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.core.AppSettings;
import app.core.ThemeColors;

import org.telegram.messenger.AndroidUtilities;

/** A compact animated iOS style switch. */
public final class AnimatedSwitch extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public ValueAnimator animator;
    public boolean checked;
    public float progress;

    public AnimatedSwitch(Context context, boolean checked) {
        super(context);
        this.checked = checked;
        // Starting at 0 or 1 means no transition is shown for the initial state.
        this.progress = checked ? 1f : 0f;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AndroidUtilities.dpf2(1.8f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        ThemeColors colors = AppSettings.loadThemeConfig();
        float radius = h * 0.5f;
        float inset = AndroidUtilities.dpf2(1.0f);
        // The 1dp inset keeps the 1.8dp stroke, half of which lies outside the rect, from being
        // clipped at the view edges.
        rect.set(inset, inset, w - AndroidUtilities.dpf2(1.0f), h - AndroidUtilities.dpf2(1.0f));

        fillPaint.setColor(h0.ColorMath.blend(progress, colors.stroke, colors.pillFillColor));
        canvas.drawRoundRect(rect, radius, radius, fillPaint);

        // Example: progress 0 gives ring alpha 220 and 0.5 gives 110; at 0.98 and above the ring
        // is skipped.
        if (progress < 0.98f) {
            int strokeAlpha = (int) (220f * (1f - progress));
            strokePaint.setColor(h0.ColorMath.withAlpha(colors.toggleRing, strokeAlpha));
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }

        float thumbMargin = AndroidUtilities.dpf2(4f);
        float minRadius = h * 0.25f;
        float fullRadius = h * 0.37f;
        // Example: with h 40, the thumb radius grows from 10 at progress 0 to 14.8 at 1.
        float thumbRadius = minRadius + (fullRadius - minRadius) * progress;
        // Both end positions use the full radius, so the grown thumb keeps the 4dp margin on the
        // right, and the smaller off thumb has extra room on the left.
        float startCx = thumbMargin + fullRadius;
        float endCx = w - thumbMargin - fullRadius;
        float cx = startCx + (endCx - startCx) * progress;
        thumbPaint.setColor(h0.ColorMath.blend(progress, colors.captionColor, colors.accent));
        // radius doubles as the vertical center, since it is half the height.
        canvas.drawCircle(cx, radius, thumbRadius, thumbPaint);
    }

}
