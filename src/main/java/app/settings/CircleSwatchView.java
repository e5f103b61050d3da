/*
 * Draws one avatar-shape swatch by filling the shape numbered shape and outlining it when tile.selected
 * is true. The path is rebuilt from the current size on every draw, so it follows resizing. Colors
 * come from AppSettings.loadThemeConfig() at draw time, so a theme change shows after the next
 * invalidate.
 */
package app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AvatarShapeTile;

import app.core.AppSettings;
import app.core.AvatarShapes;
import app.core.ThemeColors;

public final class CircleSwatchView extends View {

    public final AvatarShapeTile tile;
    public final int shape;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public CircleSwatchView(AvatarShapeTile tile, Context context, int shape) {
        super(context);
        this.tile = tile;
        this.shape = shape;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Skips drawing before layout, when a zero size would give an empty path.
        if (width <= 0 || height <= 0) return;

        ThemeColors palette = AppSettings.loadThemeConfig();
        // The shape spans 44% of the shorter side in each direction; a 48×40 view gets 17.6 px,
        // which leaves room for the stroke.
        float radius = Math.min(width, height) * 0.44f;
        AvatarShapes.buildShapePath(path, shape, width * 0.5f, height * 0.5f, radius, radius);
        // When tile.selected is true the selected fill is used and an outline is drawn on top; otherwise
        // only the plain fill is drawn.
        int fillColor = tile.selected ? palette.selectedFillColor : palette.fillColor;
        fillPaint.setColor(fillColor);
        canvas.drawPath(path, fillPaint);

        if (tile.selected) {
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke settings are applied on each selected draw because this paint is set up
            // nowhere else.
            strokePaint.setStrokeWidth(AndroidUtilities.dpf2(1.5f));
            strokePaint.setColor(palette.selectedStrokeColor);
            canvas.drawPath(path, strokePaint);
        }
    }
}
