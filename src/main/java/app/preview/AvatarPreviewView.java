/*
 * The avatar of the theme editor's preview: the stored avatar shape filled with the preview's
 * accent colour, with the demo chat's initial on top. It reads the shape and the palette each
 * time it draws, so an invalidate is enough to show a change.
 */
package app.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import app.core.AppSettings;
import app.core.AvatarShapes;
import app.core.ThemeHelper;
import app.core.ThemePalette;
import app.settings.ThemePreviewView;

public final class AvatarPreviewView extends View {
    public final ThemePreviewView owner;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public AvatarPreviewView(ThemePreviewView owner, Context context) {
        super(context);
        this.owner = owner;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(AndroidUtilities.bold());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        ThemePalette palette = owner.currentSettings != null ? owner.currentSettings : ThemeHelper.getCurrentPalette();
        int shape = Math.max(0, Math.min(11, AppSettings.getAvatarShape()));
        AvatarShapes.buildShapePath(path, shape, w * 0.5f, h * 0.5f, w * 0.5f, h * 0.5f);
        fillPaint.setColor(palette.accentColor);
        canvas.drawPath(path, fillPaint);
        textPaint.setColor(palette.backgroundColor);
        textPaint.setTextSize(Math.min(w, h) * 0.42f);
        float baseline = h * 0.5f - (textPaint.descent() + textPaint.ascent()) * 0.5f;
        canvas.drawText("D", w * 0.5f, baseline, textPaint);
    }
}
