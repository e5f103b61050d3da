/*
 * Draws a small settings badge: two concentric theme-colored circles forming a ring, with an arrow
 * icon rotated 90 degrees and scaled to 80 percent in the middle. Theme colors are read on every
 * draw. The arrow's tint is rebuilt only when the stroke color changes. Alpha is stored and
 * applied to both circles and to the arrow, while color filters are ignored.
 */
package app.media;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.annotation.NonNull;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;

import drawing.DrawableUtils;

public final class SettingsArrowDrawable extends Drawable {
    /**
     * mutate() gives this instance its own drawable state, so the tint and alpha set here do not
     * affect other users of the resource.
     */
    public final Drawable arrow = ApplicationLoader.applicationContext.getResources().getDrawable(R.drawable.settings_arrow).mutate();
    /**
     * lastColor caches the stroke color already applied to the arrow's tint; alpha starts fully
     * opaque at 255.
     */
    public int lastColor, alpha = 255;

    @Override
    public void draw(@NonNull Canvas canvas) {
        final float centerX = getBounds().exactCenterX();
        final float centerY = getBounds().exactCenterY();
        final int borderColor = Theme.getColor(null, Theme.key_fillColor, false);
        final int circleColor = Theme.getColor(null, Theme.key_strokeColor, false);

        // A new PorterDuffColorFilter is created only when the color changes, not on every frame.
        if (lastColor != circleColor) {
            arrow.setColorFilter(new PorterDuffColorFilter(lastColor = circleColor, PorterDuff.Mode.SRC_IN));
        }

        // The outer circle in the stroke color extends 1dp beyond the inner circle in the fill
        // color, which leaves a thin border ring.
        canvas.drawCircle(centerX, centerY, dp(7.6666666666666666666666666666667f), Theme.getColorPaint(h0.ColorMath.withAlpha(circleColor, alpha)));
        canvas.drawCircle(centerX, centerY, dp(6.6666666666666666666666666666667f), Theme.getColorPaint(h0.ColorMath.withAlpha(borderColor, alpha)));

        DrawableUtils.alignBounds(arrow, centerX, centerY, Gravity.CENTER);
        canvas.save();
        canvas.translate(0, dp(0.66F));
        // The rotation pivots on the center, so the arrow stays centered.
        canvas.rotate(90, centerX, centerY);
        DrawableUtils.drawScaled(canvas, arrow, 0.80f);
        canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        arrow.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Not supported
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // This is the 16dp base scaled by five sixths, about 13.33dp on each side.
        return dp(16 * 0.83333333333333333333333333333333f);
    }

    @Override
    public int getIntrinsicHeight() {
        return dp(16 * 0.83333333333333333333333333333333f);
    }
}
