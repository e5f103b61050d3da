/*
 * Draws one of four small visuals, chosen by which constructor was used: a single wrapped image, a
 * stroked circle, a row of up to three emoji badges, or a theme-colored indicator shape. The mode
 * field is fixed at construction and decides what the shared content field holds. Every Drawable
 * override switches on mode and casts content to that type. Bounds changes position the inner
 * drawables, and the emoji mode also lays itself out on first draw when no bounds were ever set.
 * The meaning of size and spacing changes with the mode.
 */
package app.drawables;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ui.ActionBar.Theme;

import app.core.BadgeManager;
import app.core.PeerBadge;

/**
 * Drawable with multiple modes.
 */
public final class MultiModeDrawable extends Drawable {
    /**
     * Mode fixes the type of content: a Drawable for MODE_IMAGE_SINGLE, a stroke Paint for
     * MODE_TIMELINE, an ArrayList of badge drawables for MODE_IMAGES_EMOJI, and for MODE_INDICATOR
     * either null or a RectF created on the first rounded draw.
     */
    private static final int MODE_IMAGE_SINGLE = 0;
    private static final int MODE_TIMELINE = 1;
    private static final int MODE_INDICATOR = 2;
    private static final int MODE_IMAGES_EMOJI = 3;

    /**
     * Caps the emoji row; entries past the third are dropped and never get badge drawables.
     */
    private static final int MAX_EMOJIS_TO_SHOW = 3;

    public final int mode;

    /**
     * Shared by every mode under a different type; assigning an object of another type makes the
     * casts in draw and the other overrides throw ClassCastException.
     */
    public Object content;

    /// Meaning depends on the mode
    public final int size;
    /// Meaning depends on the mode
    public final int spacing;

    /**
     * Here size is the image width and spacing its height; onBoundsChange centers a box of those
     * dimensions.
     */
    public MultiModeDrawable(int size, int spacing, @NonNull Drawable content) {
        this.mode = MODE_IMAGE_SINGLE;
        this.size = size;
        this.spacing = spacing;
        this.content = content;
    }

    public MultiModeDrawable(int size, int spacing, @NonNull List<? extends PeerBadge> emojis) {
        this.mode = MODE_IMAGES_EMOJI;
        this.size = size;
        this.spacing = spacing;
        // Capacity matches the number of badges actually created, which is at most
        // MAX_EMOJIS_TO_SHOW.
        final ArrayList<Drawable> content = new ArrayList<>(Math.min(emojis.size(), MAX_EMOJIS_TO_SHOW));
        for (int i = 0; i < emojis.size() && i < MAX_EMOJIS_TO_SHOW; ++i) {
            content.add(
                    BadgeManager.createBadgeDrawable(
                            emojis.get(i),
                            size
                    )
            );
        }
        this.content = content;
    }

    /**
     * Parameter order differs from the other constructors, with color between size and spacing.
     * size becomes the stroke width and spacing the circle's diameter.
     */
    public MultiModeDrawable(int size, int color, int spacing) {
        this.mode = MODE_TIMELINE;
        this.size = size;
        this.spacing = spacing;
        this.content = setupTimelinePaint(new Paint(Paint.ANTI_ALIAS_FLAG), color, size);
    }

    /**
     * No content is set here; drawIndicator creates a RectF lazily when size selects the rounded
     * shape. size picks the shape and spacing is a radius or corner radius.
     */
    public MultiModeDrawable(int size, int spacing) {
        this.mode = MODE_INDICATOR;
        this.size = size;
        this.spacing = spacing;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                drawSingleImage(canvas, getCastedContent());
                break;
            case MODE_TIMELINE:
                drawTimeline(canvas, getCastedContent());
                break;
            case MODE_IMAGES_EMOJI:
                drawImagesEmoji(canvas, getCastedContent());
                break;
            case MODE_INDICATOR:
                drawIndicator(canvas);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    private void drawSingleImage(@NonNull Canvas canvas, @NonNull Drawable content) {
        content.draw(canvas);
    }

    /**
     * The circle is centered with radius spacing / 2, and the stroke of width size straddles it.
     * Example: size 4 and spacing 20 give radius 10 and an outer edge 12 from the center, so 24
     * across, which equals the intrinsic size + spacing.
     */
    private void drawTimeline(@NonNull Canvas canvas, @NonNull Paint content) {
        final Rect bounds = getBounds();
        canvas.drawCircle(
                bounds.centerX(),
                bounds.centerY(),
                spacing / 2f,
                content
        );
    }

    private void drawImagesEmoji(@NonNull Canvas canvas, @NonNull ArrayList<Drawable> content) {
        // If the badges were never laid out, shown by the first badge having empty bounds, they
        // are positioned over a box of intrinsic width by size starting at 0,0. Drawing therefore
        // works even without a setBounds call. Checking one badge is enough because onBoundsChange
        // places all of them together.
        if (!content.isEmpty() && content.get(0).getBounds().isEmpty()) {
            final int imageWidth = getIntrinsicWidth();
            onBoundsChange(new Rect(0, 0, imageWidth, size));
        }
        for (final Drawable badge : content) {
            badge.draw(canvas);
        }
    }

    private void drawIndicator(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int radius;
        final int spacing = this.spacing;
        // Shape type 7 is a rounded rectangle, all others are circles
        if (size == 7) {
            // The RectF is cached in content and reused on every draw, and it is overwritten with
            // the current bounds each time.
            RectF indicator = (RectF) content;
            if (indicator == null) {
                indicator = new RectF();
                content = indicator;
            }
            indicator.set(bounds);
            // spacing doubles as the corner radius; zero or negative falls back to dp(6).
            final float edgeFactor = spacing <= 0 ? dp(6) : spacing;
            canvas.drawRoundRect(indicator, edgeFactor, edgeFactor, Theme.shapePaint);
            return;
        }

        if (size == 1 || size == 6) {
            // spacing is the radius when positive, otherwise dp(20).
            radius = spacing > 0 ? spacing : dp(20);
        } else if (size == 3) {
            // Half of the larger side. Example: bounds of 30x40 give radius 20, which touches the
            // long edges and overhangs the short ones.
            radius = Math.max(bounds.width(), bounds.height()) / 2;
        } else {
            /// Compute hypotenuse
            final double hypotenuse = Math.sqrt(
                    (bounds.left - bounds.centerX())
                            * (bounds.left - bounds.centerX())
                            + (bounds.top - bounds.centerY())
                            * (bounds.top - bounds.centerY())
            );
            // The distance from the top-left corner to the center, rounded up, so the circle
            // covers the whole rectangle. Example: bounds 0,0,30,40 have center 15,20, giving
            // sqrt(225 + 400) = 25.
            radius = (int) Math.ceil(hypotenuse);
        }
        canvas.drawCircle(
                bounds.centerX(),
                bounds.centerY(),
                radius,
                Theme.shapePaint
        );
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is pushed into the owned content. Indicator mode ignores it because its shapes
        // draw with the shared Theme.shapePaint.
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                this.<Drawable>getCastedContent().setAlpha(alpha);
                break;
            case MODE_TIMELINE:
                this.<Paint>getCastedContent().setAlpha(alpha);
                break;
            case MODE_IMAGES_EMOJI:
                this.<ArrayList<Drawable>>getCastedContent().forEach(emoji -> emoji.setAlpha(alpha));
                break;
            case MODE_INDICATOR:
                // Unsupported
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public int getAlpha() {
        // Only single-image mode reports its content's alpha; the other modes fall back to
        // Drawable's base implementation.
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                return this.<Drawable>getCastedContent().getAlpha();
            case MODE_TIMELINE:
                return super.getAlpha();
            case MODE_IMAGES_EMOJI:
                return super.getAlpha();
            case MODE_INDICATOR:
                return super.getAlpha();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        // Single-image and indicator modes ignore the filter. Timeline mode applies it to its
        // Paint, and emoji mode applies it to each badge.
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                break;
            case MODE_TIMELINE:
                this.<Paint>getCastedContent().setColorFilter(colorFilter);
                break;
            case MODE_IMAGES_EMOJI:
                this.<ArrayList<Drawable>>getCastedContent().forEach(emoji -> emoji.setColorFilter(colorFilter));
                break;
            case MODE_INDICATOR:
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public int getOpacity() {
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                return this.<Drawable>getCastedContent().getOpacity();
            case MODE_INDICATOR:
                return PixelFormat.UNKNOWN;
            case MODE_TIMELINE:
                return PixelFormat.TRANSLUCENT;
            case MODE_IMAGES_EMOJI:
                return PixelFormat.TRANSLUCENT;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unchecked cast: T is inferred at the call site, so a mismatch with the mode's content type
     * surfaces as ClassCastException where the value is used.
     */
    @SuppressWarnings("unchecked")
    private <T> T getCastedContent() {
        return (T) content;
    }

    /**
     * STROKE style makes this a ring rather than a filled disc, and the ring's thickness equals
     * size.
     */
    private Paint setupTimelinePaint(Paint content, int color, int width) {
        content.setStyle(Paint.Style.STROKE);
        content.setStrokeWidth(width);
        content.setColor(color);
        return content;
    }

    private void setMode(int mode) {
    }

    private void setFillFilter(@Nullable final ColorFilter colorFilter) {
    }

    private void setOutlineFilter(@Nullable final ColorFilter colorFilter) {
    }

    @Override
    public int getIntrinsicWidth() {
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                return super.getIntrinsicWidth();
            case MODE_TIMELINE:
                return size + spacing;
            case MODE_IMAGES_EMOJI:
                // Badges sit side by side with one gap between neighbors. Example: 3 badges with
                // size 20 and spacing 4 give 60 + 8 = 68. An empty list gives 0.
                int imageSize = 0;
                final int emojiCount = ((List<?>) content).size();
                if (emojiCount != 0) {
                    imageSize = size * emojiCount;
                    final int spacerCount = Math.max(0, emojiCount - 1);
                    imageSize += spacing * spacerCount;
                }
                return imageSize;
            case MODE_INDICATOR:
                return super.getIntrinsicWidth();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                return super.getIntrinsicHeight();
            case MODE_TIMELINE:
                return size + spacing;
            case MODE_IMAGES_EMOJI:
                // There is a single row, so the height is just the badge size.
                return size;
            case MODE_INDICATOR:
                return super.getIntrinsicHeight();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        switch (mode) {
            case MODE_IMAGE_SINGLE:
                super.onBoundsChange(bounds);
                final Drawable content = getCastedContent();
                /// Center the image within the bounds
                final int boundingBottomLeftX = bounds.left + (bounds.width() - size) / 2;
                final int boundingBottomLeftY = bounds.top + (bounds.height() - spacing) / 2;
                content.setBounds(
                        boundingBottomLeftX,
                        boundingBottomLeftY,
                        boundingBottomLeftX + size,
                        boundingBottomLeftY + spacing
                );
                break;
            case MODE_IMAGES_EMOJI:
                super.onBoundsChange(bounds);
                /// Compute emoji frame
                int imageLowerLeftX = bounds.left;
                /// Center vertically, but never above the top edge
                int imageLowerLeftY = bounds.top + Math.max(0, (bounds.height() - size) / 2);
                // Each badge gets a size-by-size square, stepping right by size + spacing, even
                // past the bounds' right edge. Example: left 0, size 20 and spacing 4 put badges
                // at x 0, 24 and 48.
                for (Drawable drawable : this.<ArrayList<Drawable>>getCastedContent()) {
                    drawable.setBounds(
                            imageLowerLeftX,
                            imageLowerLeftY,
                            imageLowerLeftX + size,
                            imageLowerLeftY + size
                    );
                    imageLowerLeftX += size + spacing;
                }
                break;
            case MODE_TIMELINE:
                super.onBoundsChange(bounds);
                break;
            case MODE_INDICATOR:
                super.onBoundsChange(bounds);
                break;
            default:
                throw new IllegalStateException();
        }
    }

}
