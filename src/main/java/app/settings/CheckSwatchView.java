/*
 * Draws one color swatch. In filled mode it paints the color inside a cached shape path, outlines
 * it in the theme stroke color and draws a check mark chosen to contrast with the color. Otherwise
 * it draws a plain circle. The paints are styled once in the constructor, and onDraw changes only
 * their colors.
 */
package app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import app.core.AppSettings;

public final class CheckSwatchView extends View {

    public final int color;
    public final boolean filled;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path cachedPath;
    /**
     * -1 matches no real size, so the first filled draw always builds the path.
     */
    public int cachedSize = -1;
    /**
     * The centre the path was built around.
     */
    public float cachedCenterX;
    public float cachedCenterY;

    public CheckSwatchView(int color, Context context, boolean filled) {
        super(context);
        this.color = color;
        this.filled = filled;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AndroidUtilities.dpf2(2.4f));
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        checkPaint.setStrokeWidth(AndroidUtilities.dpf2(2.3f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height);
        if (size <= 0) return;

        float cx = width * 0.5f;
        float cy = height * 0.5f;
        float r = size * 0.42f;

        if (filled) {
            // The cache is keyed on the shorter side and the centre, and rebuilt when either
            // changes.
            if (cachedPath == null || cachedSize != size || cachedCenterX != cx || cachedCenterY != cy) {
                cachedSize = size;
                cachedCenterX = cx;
                cachedCenterY = cy;
                // The shape radius is r × 1.06, which is 0.4452 × size; a 50 px swatch gets about
                // 22.3 px.
                cachedPath = AppSettings.buildPolygonPath(cx, cy, r * 1.06f, 10);
            }
            fillPaint.setColor(color);
            canvas.drawPath(cachedPath, fillPaint);
            strokePaint.setColor(AppSettings.loadThemeConfig().strokeColor);
            canvas.drawPath(cachedPath, strokePaint);

            // A result of h0.ColorMath.luminance above 0.55 gives a near-black mark; otherwise -1, which is
            // opaque white as an ARGB int.
            int checkColor = h0.ColorMath.luminance(color) > 0.55 ? 0xFF1A1A1A : -1;
            checkPaint.setColor(checkColor);
            // The check is two strokes scaled by rr = 0.14 × size; for size 50, rr is 7 and the
            // points are (cx−5.95, cy+0.35), (cx−1.05, cy+5.04) and (cx+6.65, cy−3.85).
            float rr = size * 0.14f;
            float x1 = cx - rr * 0.85f;
            float y1 = cy + rr * 0.05f;
            float x2 = cx - rr * 0.15f;
            float y2 = cy + rr * 0.72f;
            float x3 = cx + rr * 0.95f;
            float y3 = cy - rr * 0.55f;
            canvas.drawLine(x1, y1, x2, y2, checkPaint);
            canvas.drawLine(x2, y2, x3, y3, checkPaint);
            return;
        }

        // Unfilled swatches are plain circles of radius 0.378 × size, for example 18.9 px at size
        // 50, with no outline or mark.
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, r * 0.9f, fillPaint);
    }
}
