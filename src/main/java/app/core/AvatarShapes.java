/*
 * Builds the clipping outline for avatars from the shape index kept in settings. clipToShape reads
 * that index, fills the shared path through buildShapePath and clips the canvas. The two boolean
 * checks report whether a rounded-rectangle outline is close enough to count as the chosen shape.
 * Index 0, the circle, means "no custom clip" in every public check. Polygon and lobed outlines
 * are delegated to the path builders in AppSettings. The shared Path and RectF are reused on every
 * call, so one call must finish with them before the next begins.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Avatar clipping shapes, selected by the stored avatar shape index.
 */
public abstract class AvatarShapes {

    /**
     * Filled by clipToShape on every clip. Its contents are replaced on the next call, so it holds
     * a valid outline only until then.
     */
    public static final Path sharedPath = new Path();
    public static final RectF sharedRect = new RectF();

    /**
     * Display labels indexed by the same id that buildShapePath switches on. Index 1 has no case
     * of its own and is drawn by the default branch.
     */
    public static final String[] shapeNames = {
        "Круг",
        "Сквиркл",
        "Волна 12",
        "Карточка",
        "Гексагон",
        "Кристалл",
        "Сердце",
        "Всплеск",
        "Клевер 4",
        "Печенье 7",
        "Цветок 9",
        "Арка M3",
    };

    /**
     * Resets path, then fills it with an outline centred on (cx, cy), with half-width rx and
     * half-height ry. Round and lobed shapes use size = min(rx, ry), while rectangles span the
     * full box. For example, half-extents 40×30 give a circle of radius 30 but a rounded rectangle
     * 80×60 wide.
     */
    public static void buildShapePath(
            Path path,
            int shapeId,
            float cx,
            float cy,
            float rx,
            float ry) {
        path.reset();
        float size = Math.min(rx, ry);
        switch (shapeId) {
            case 0: {
                path.addCircle(cx, cy, size, Path.Direction.CW);
                break;
            }
            // Twelve shallow lobes via buildPolygonPath, which picks indent 0.115 for 12 sides, so
            // the radius swings between 0.77 and 1.0 of size.
            case 2: {
                Path wave = AppSettings.buildPolygonPath(cx, cy, size, 12);
                path.set(wave);
                break;
            }
            case 3: {
                sharedRect.set(cx - rx, cy - ry, cx + rx, cy + ry);
                // Corner radius is 0.38 of the shorter half-extent, e.g. 0.38 × 30 = 11.4.
                float r = size * 0.38f;
                path.addRoundRect(sharedRect, r, r, Path.Direction.CW);
                break;
            }
            case 4: {
                // buildStarPath joins 6 points on a circle with straight edges. The 0.98 factor
                // pulls the corners slightly inside the bounds.
                Path hex = AppSettings.buildStarPath(cx, cy, size * 0.98f, 6);
                path.set(hex);
                break;
            }
            case 5: {
                // Four vertices starting at the top give a square standing on one corner.
                Path square = AppSettings.buildStarPath(cx, cy, size * 1.00f, 4);
                path.set(square);
                break;
            }
            case 6: {
                // Two mirrored cubics run from the bottom point up to a notch 0.28·s above centre.
                // s is enlarged by 4% so the lobes reach the bounds.
                float s = size * 1.04f;
                path.moveTo(cx, cy + s * 0.88f);
                path.cubicTo(cx - s * 1.15f, cy + s * 0.16f,
                        cx - s * 1.08f, cy - s * 0.88f, cx, cy - s * 0.28f);
                path.cubicTo(cx + s * 1.08f, cy - s * 0.88f,
                        cx + s * 1.15f, cy + s * 0.16f, cx, cy + s * 0.88f);
                path.close();
                break;
            }
            case 7: {
                Path petal = new Path();
                int steps = 140;
                for (int i = 0; i <= steps; i++) {
                    double angle = (Math.PI * 2.0 * i) / steps;
                    // Radius oscillates ten times per turn between 0.70 and 1.00 of size. Raising
                    // |cos| to 0.72 while keeping its sign flattens crests and troughs. At angle
                    // 0, cos is 1, so r equals size. 140 samples give 14 points per lobe.
                    double r = size * (0.85 + 0.15 * Math.pow(Math.abs(Math.cos(10.0 * angle)), 0.72) * Math.signum(Math.cos(10.0 * angle)));
                    float x = cx + (float) (Math.cos(angle) * r);
                    float y = cy + (float) (Math.sin(angle) * r);
                    if (i == 0) {
                        petal.moveTo(x, y);
                    } else {
                        petal.lineTo(x, y);
                    }
                }
                petal.close();
                path.set(petal);
                break;
            }
            case 8: {
                // indent sets lobe depth. With 4 sides and 0.19, the radius runs 0.62 to 1.0 with
                // peaks on the diagonals. The cookie (7 sides) runs 0.71 to 1.0 and the flower (9
                // sides) 0.73 to 1.0.
                Path clover = AppSettings.buildRadialPath(cx, cy, size * 1.00f, 0.190f, 4);
                path.set(clover);
                break;
            }
            case 9: {
                Path cookie = AppSettings.buildRadialPath(cx, cy, size, 0.145f, 7);
                path.set(cookie);
                break;
            }
            case 10: {
                Path flower = AppSettings.buildRadialPath(cx, cy, size, 0.135f, 9);
                path.set(flower);
                break;
            }
            case 11: {
                // Top corners fully rounded, bottom corners with a smaller radius.
                Path leaf = new Path();
                float corner = Math.min(rx, ry) * 0.34f;
                // Radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
                // corners. Putting rx, ry on the top pair makes the top edge a full half-ellipse.
                float[] radii = {rx, ry, rx, ry, corner, corner, corner, corner};
                RectF bounds = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
                leaf.addRoundRect(bounds, radii, Path.Direction.CW);
                path.set(leaf);
                break;
            }
            default: {
                // Index 1 and any unknown id end up here: a rounded rectangle with radius 0.52 of
                // size.
                sharedRect.set(cx - rx, cy - ry, cx + rx, cy + ry);
                float r = size * 0.52f;
                path.addRoundRect(sharedRect, r, r, Path.Direction.CW);
                break;
            }
        }
    }

    public static void clipToShape(
            Canvas canvas,
            float cx,
            float cy,
            float rx,
            float ry) {
        int shapeId = AppSettings.getAvatarShape();
        // For the circle the canvas is left unclipped.
        if (shapeId == 0) {
            return;
        }
        buildShapePath(sharedPath, shapeId, cx, cy, rx, ry);
        canvas.clipPath(sharedPath);
    }

    /**
     * True only for a near-square box with enough rounding: corners must be at least 0.34 of the
     * shorter side, the same factor the arch shape uses. Example: 100×104 gives tolerance max(6,
     * 9) = 9. The difference of 4 passes, so corners of 34 or more return true.
     */
    public static boolean isRoundedRectBounds(float width, float height, float corners) {
        int shapeId = AppSettings.getAvatarShape();
        if (shapeId == 0 || (corners <= 0.0f) || (width <= 0.0f) || (height <= 0.0f)) {
            return false;
        }

        float minSide = Math.min(width, height);
        float tolerance = Math.max(6.0f, minSide * 0.09f);
        if (Math.abs(width - height) > tolerance) {
            return false;
        }

        return corners >= (minSide * 0.34f);
    }

    /**
     * The first four radii must be positive and within 2 of radii[0]; extra entries are ignored.
     * For example, {40, 41, 39, 40} on a 100×100 box passes, and radius 40 is then checked against
     * 34.
     */
    public static boolean hasUniformRadii(int[] radii, float width, float height) {
        if (radii == null || radii.length < 4 || AppSettings.getAvatarShape() == 0) {
            return false;
        }

        int first = radii[0];
        if (first <= 0) {
            return false;
        }

        for (int i = 1; i < 4; i++) {
            if (Math.abs(radii[i] - first) > 2) {
                return false;
            }
        }

        return isRoundedRectBounds(width, height, first);
    }
}
