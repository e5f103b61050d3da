/*
 * Draws and animates a glass highlight lens that slides under the selected item of a horizontal
 * bar. Touch and layout events (onPress, onMove, onDrag, updateDrag, release) write targets into
 * four springs for centre x, width, press level and tilt. drawGlass then reads the spring values,
 * turns them into bounds, cornerRadius and cached press and tilt fields, and paints the lens.
 * drawGlow and drawEdges add extra layers in nav bar style 0 only, and they read those cached
 * fields, so drawGlass must run first in the same frame. settleTask is posted with short delays
 * after a gesture ends and is cancelled whenever a new press, hold or drag starts.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.IndexedCallback;
import org.telegram.ui.web.TaskRunnable;
import j1.Spring;
import j1.SpringAnimator;
import layouts.LinearLayoutFactory;
import h0.ColorMath;

public final class GlassRenderer {

    // Nav bar style 3 draws no lens at all.
    public static boolean isGlassMode() {
        return AppSettings.getNavBarStyle() != 3;
    }

    /**
     * Style 0 is the only style that scales the lens, pushes stronger pressure and draws the glow
     * and edge layers.
     */
    public static boolean isDefaultMode() {
        return AppSettings.getNavBarStyle() == 0;
    }

    public final LinearLayout host;
    /**
     * Current lens centre x in host pixels; snapTo and updateDrag write its value directly, while
     * the other paths animate it through xAnimator.
     */
    public final Spring xSpring = new Spring(0f);
    public final Spring widthSpring = new Spring(0f);
    public final Spring pressSpring = new Spring(0f);
    public final Spring tiltSpring = new Spring(0f);

    public final RectF bounds = new RectF();
    public final RectF shadowBounds = new RectF();
    public final RectF innerBounds = new RectF();
    public final RectF leftEdgeBounds = new RectF();
    public final RectF rightEdgeBounds = new RectF();
    public final RectF strokeBounds = new RectF();
    public final Path outline = new Path();

    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sheenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint topEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint leftEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rightEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The instance initializers, including settleTask, run before this body, so `this` is already
     * usable in them. Each spring gets its own animator and force parameters, and all of them
     * report updates through listeners built from host.
     */
    public GlassRenderer(LinearLayout host) {
        this.host = host;
        shadowPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        glowPaint.setStyle(Paint.Style.FILL);
        sheenPaint.setStyle(Paint.Style.FILL);
        innerGlowPaint.setStyle(Paint.Style.FILL);
        topEdgePaint.setStyle(Paint.Style.STROKE);
        leftEdgePaint.setStyle(Paint.Style.STROKE);
        rightEdgePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStyle(Paint.Style.STROKE);

        SpringAnimator xAnim = new SpringAnimator(xSpring);
        xAnim.force = CellPrefsWriter.createSpring(0f, 340f, 0.68f);
        xAnim.addUpdateListener(new IndexedCallback(2, host, this));
        this.xAnimator = xAnim;

        SpringAnimator wAnim = new SpringAnimator(widthSpring);
        wAnim.force = CellPrefsWriter.createSpring(0f, 380f, 0.74f);
        wAnim.addUpdateListener(new InvalidatingListener(host, 0));
        this.widthAnimator = wAnim;

        SpringAnimator pAnim = new SpringAnimator(pressSpring);
        pAnim.force = CellPrefsWriter.createSpring(0f, 290f, 0.6f);
        pAnim.addUpdateListener(new InvalidatingListener(host, 1));
        this.pressAnimator = pAnim;

        SpringAnimator tAnim = new SpringAnimator(tiltSpring);
        tAnim.force = CellPrefsWriter.createSpring(0f, 250f, 0.52f);
        tAnim.addUpdateListener(new InvalidatingListener(host, 2));
        this.tiltAnimator = tAnim;
    }
    /**
     * Assigned in the constructor; being final, each must be set exactly once there.
     */
    public final SpringAnimator xAnimator;
    public final SpringAnimator widthAnimator;
    public final SpringAnimator pressAnimator;
    public final SpringAnimator tiltAnimator;
    public final TaskRunnable settleTask = new TaskRunnable(this, 18);
    public View targetView;

    /**
     * Becomes true on the first snapTo; until then the lens is neither drawn nor animated, and the
     * first position is always jumped to rather than animated.
     */
    public boolean active;
    public boolean pressed;
    public boolean dragging;
    public boolean holding;
    public float prevX;
    public float velocity;
    public float lastX;
    public float lastWidth;

    /**
     * Values cached from the springs by drawGlass for the same frame's drawGlow and drawEdges;
     * pressLevel is clamped to 0..1.12.
     */
    public float pressLevel;
    public float tilt;
    public float tiltMagnitude;
    public float centerY;
    public float cornerRadius;

    /**
     * Clamps to 0..1.12 before animating, so callers may pass raw values; for example, 1.3 becomes
     * 1.12 and -0.2 becomes 0.
     */
    public final void setPressure(float strength) {
        float clamped = Math.max(0.0f, Math.min(1.12f, strength));
        pressAnimator.animateTo(clamped);
    }

    /**
     * A press stops any pending settle and marks the finger as down. If the lens has never been
     * placed, it first jumps to the pressed view's centre, or to the given x when no view with
     * width is available, and then springs toward x. The width target is skipped for zero or
     * negative width.
     */
    public final void onPress(View view, float x, float width) {
        pressed = true;
        dragging = false;
        holding = true;
        AndroidUtilities.cancelRunOnUIThread(settleTask);
        if (!active && view != null && view.getWidth() > 0) {
            int w = view.getWidth();
            if (w > 0) {
                float cx = view.getX() + w * 0.5f;
                float cw = w;
                if (cw > 0f) {
                    targetView = view;
                    snapTo(cx, cw);
                }
            }
        } else if (!active) {
            snapTo(x, width);
        }
        lastX = x;
        lastWidth = width;
        xAnimator.animateTo(x);
        if (width > 0f) {
            widthAnimator.animateTo(width);
        }
        setPressure(isDefaultMode() ? 1.05f : 0.55f);
    }

    /**
     * Does nothing in style 3; otherwise keeps holding set and lowers pressure to 0.65 in style 0
     * or 0.35 in the other styles.
     */
    public final void holdPressure() {
        if (!isGlassMode()) {
            return;
        }
        holding = true;
        AndroidUtilities.cancelRunOnUIThread(settleTask);
        setPressure(isDefaultMode() ? 0.65f : 0.35f);
    }

    /**
     * Called as the selected item changes. While a press or drag owns the lens, only the target
     * view is recorded, so the finger position keeps priority. A repeat call for the same view
     * within 2 px in both x and width is ignored.
     */
    public final void onMove(View view, float x, float width, boolean dragCallback) {
        if (width <= 0f) {
            return;
        }
        if (pressed || dragging) {
            targetView = view;
            return;
        }
        if (active && view != null && view == targetView && Math.abs(lastX - x) < 2f && Math.abs(lastWidth - width) < 2f) {
            return;
        }
        targetView = view;
        lastX = x;
        lastWidth = width;
        // With dragCallback set, a jump of more than 3dp raises pressure for 320 ms before
        // settleTask runs. In style 0, a 120dp jump gives 0.85 + 0.5 = 1.35, which is capped at
        // 1.08. Without the flag, or before the first placement, the lens jumps instead of
        // animating.
        if (active && dragCallback) {
            float dist = Math.abs(xSpring.value - x);
            if (dist > AndroidUtilities.dpf2(3f)) {
                float strength = isDefaultMode() ? Math.min(1.08f, 0.85f + dist / AndroidUtilities.dpf2(240f)) : 0.45f;
                TaskRunnable saved = settleTask;
                AndroidUtilities.cancelRunOnUIThread(saved);
                setPressure(strength);
                AndroidUtilities.runOnUIThread(saved, 320);
            }
            xAnimator.animateTo(x);
            widthAnimator.animateTo(width);
        } else {
            snapTo(x, width);
        }
    }

    /**
     * Only follows the finger while pressed; otherwise moves are dropped, so a late move event
     * after release can't drag the lens.
     */
    public final void moveTo(float x, float width) {
        if (!pressed) {
            return;
        }
        lastX = x;
        lastWidth = width;
        xAnimator.animateTo(x);
        if (width > 0f) {
            widthAnimator.animateTo(width);
        }
    }

    /**
     * Settles on the released view's centre when it has a width. Otherwise it keeps the last
     * recorded position; settleAt then skips the animation because the view is null.
     */
    public final void release(View view) {
        int w;
        if (view != null && (w = view.getWidth()) > 0) {
            float cx = view.getX() + w * 0.5f;
            settleAt(view, cx, w);
        } else {
            settleAt(null, lastX, lastWidth);
        }
    }

    /**
     * Clears the press state even when no target is given, then restarts the 190 ms settle timer;
     * cancelling first keeps a single pending settleTask.
     */
    public final void settleAt(View view, float x, float width) {
        pressed = false;
        holding = false;
        if (view != null && width > 0f) {
            targetView = view;
            lastX = x;
            lastWidth = width;
            xAnimator.animateTo(x);
            widthAnimator.animateTo(width);
        }
        TaskRunnable saved = settleTask;
        AndroidUtilities.cancelRunOnUIThread(saved);
        AndroidUtilities.runOnUIThread(saved, 190);
    }

    /**
     * Follows layout changes only when no press or drag is active. The first call places the lens
     * immediately. While either position animator is still running the call is ignored, so layout
     * passes don't interrupt an animation.
     */
    public final void onDrag(View view, float x, float width) {
        if (pressed || dragging || view == null || width <= 0f) {
            return;
        }
        if (!active) {
             if (width > 0f) {
                targetView = view;
                snapTo(x, width);
             }
             return;
        }
        if (xAnimator.running || widthAnimator.running) {
            return;
        }
        // Changes under 2 px are ignored. Moving the same target jumps with it, as when the item
        // itself shifts. A different target goes through onMove so the lens slides there.
        if (Math.abs(x - lastX) > 2f || Math.abs(width - lastWidth) > 2f) {
            View current = targetView;
            if (current == null || current == view) {
                targetView = view;
                snapTo(x, width);
            } else {
                onMove(view, x, width, true);
            }
        }
    }

    /**
     * Passing enabled false ends a drag and posts settleTask after 120 ms; repeated false calls do
     * nothing once dragging is cleared.
     */
    public final void updateDrag(float x, float width, float distance, boolean enabled) {
        TaskRunnable saved = settleTask;
        if (!enabled) {
            if (dragging) {
                dragging = false;
                AndroidUtilities.cancelRunOnUIThread(saved);
                AndroidUtilities.runOnUIThread(saved, 120);
            }
            return;
        }
        if (width <= 0f) {
            return;
        }
        dragging = true;
        AndroidUtilities.cancelRunOnUIThread(saved);
        // The lens must exist before velocity is measured against xSpring.value.
        if (!active) {
            snapTo(x, width);
        }
        // Exponential smoothing of the per-call step: from velocity 0, a 10 px step gives 4.2, and
        // the same step again gives 4.2 * 0.58 + 4.2 = 6.64.
        velocity = velocity * 0.58f + (x - xSpring.value) * 0.42f;
        prevX = x;
        lastX = x;
        lastWidth = width;
        // The animators are cancelled so they don't fight the values written directly below.
        xAnimator.cancel();
        widthAnimator.cancel();
        xSpring.value = x;
        widthSpring.value = width;
        // Tilt is the smoothed velocity per 14dp, limited to ±1.15; a velocity of 28dp gives 2,
        // which is clipped to 1.15.
        float target = Math.max(-1.15f, Math.min(1.15f, velocity / AndroidUtilities.dpf2(14f)));
        tiltSpring.value = target;
        // In style 0, a distance of 0.5 gives 0.48 + 0.31 = 0.79, capped at 1.06; other styles
        // scale linearly, and setPressure clamps the result.
        float strength = isDefaultMode() ? Math.min(1.06f, 0.48f + distance * 0.62f) : 0.4f * distance;
        setPressure(strength);
        host.invalidate();
    }

    /**
     * Jumps without animation and resets velocity and tilt, so the next updateDrag measures from
     * this point.
     */
    public final void snapTo(float x, float width) {
        active = true;
        lastX = x;
        lastWidth = width;
        prevX = x;
        velocity = 0f;
        xAnimator.cancel();
        widthAnimator.cancel();
        xSpring.value = x;
        widthSpring.value = width;
        tiltSpring.value = 0f;
        host.invalidate();
    }

    /**
     * Passes the layout's horizontal centre and full width to onDrag; layouts without a measured
     * width are skipped.
     */
    public final void followLayout(LinearLayout layout) {
        if (layout == null || layout.getWidth() <= 0) {
            return;
        }
        float viewX = layout.getX();
        float viewW = layout.getWidth();
        float cx = viewX + viewW * 0.5f;
        onDrag(layout, cx, viewW);
    }

    /**
     * Only style 0 scales: pressLevel 0 gives 1.07, pressLevel 1 gives 1.28, and the 1.1 clamp
     * caps it near 1.301.
     */
    public final float getScale() {
        if (!isDefaultMode()) {
            return 1f;
        }
        return Math.max(0f, Math.min(1.1f, pressLevel)) * 0.21f + 1.07f;
    }

    /**
     * A width of 4 px or less counts as hidden; drawGlass uses the same threshold.
     */
    public final boolean isShown() {
        return active && widthSpring.value > 4f;
    }

    /**
     * Fills the lens with a theme tint mixed with the accent, then overlays a radial glow centred
     * 10% of the height above the middle that fades to transparent at the rim. At pressLevel 1 the
     * night fill alpha reaches 188 + 38 = 226.
     */
    public final void drawGlow(Canvas canvas) {
        if (!isDefaultMode() || !isShown()) {
            return;
        }
        boolean night = ThemeHelper.isNightMode();
        int accent = ThemeHelper.getCurrentPalette().accentColor;
        int baseTint = night ? ColorMath.blend(0.28f, 0xFF161D2C, accent) : ColorMath.blend(0.12f, 0xFFF6F9FF, accent);
        int alpha = night ? (int) (188 + pressLevel * 38) : (int) (226 + pressLevel * 18);
        fillPaint.setShader(null);
        fillPaint.setColor(ColorMath.withAlpha(baseTint, alpha));
        float cr = cornerRadius;
        canvas.drawRoundRect(bounds, cr, cr, fillPaint);

        int glowColor = ColorMath.blend(0.42f, accent, 0xFF5CE6FF);
        float glowRadius = Math.max(bounds.width(), bounds.height()) * 0.56f;
        float cx = bounds.centerX();
        float cy = bounds.centerY() - bounds.height() * 0.1f;
        RadialGradient glowGradient = new RadialGradient(cx, cy, Math.max(1f, glowRadius),
                new int[]{ColorMath.withAlpha(glowColor, (int) ((night ? 95 : 52) + pressLevel * (night ? 88 : 48))), 0},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP);
        glowPaint.setShader(glowGradient);
        float corner = cornerRadius;
        canvas.drawRoundRect(bounds, corner, corner, glowPaint);
    }

    /**
     * Draws four layers in this order: a vertical sheen, an inner glow on the lower part, left and
     * right coloured rims offset by tilt, and a bright outer stroke. Each layer's alpha grows with
     * pressLevel and is capped.
     */
    public final void drawEdges(Canvas canvas) {
        if (!isDefaultMode() || !isShown()) {
            return;
        }
        boolean night = ThemeHelper.isNightMode();
        // The setting defaults to 1, which selects the standard multiplier of 0.96.
        int chromaMode = AppSettings.getSettingsPrefs().getInt("ui_glass_chromatic", 1);
        float strength = pressLevel;
        float corner = cornerRadius;
        int topAlpha = Math.min(220, (int) ((night ? 78 : 135) + strength * (night ? 72 : 65)));
        int bottomAlpha = Math.min(180, (int) ((night ? 42 : 65) + strength * (night ? 68 : 60)));
        LinearGradient sheen = new LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                new int[]{
                        Color.argb(topAlpha, 255, 255, 255),
                        Color.argb(topAlpha / 4, 240, 250, 255),
                        0,
                        0,
                        Color.argb(bottomAlpha, 195, 238, 255),
                },
                new float[]{0f, 0.22f, 0.44f, 0.76f, 1f},
                Shader.TileMode.CLAMP);
        sheenPaint.setShader(sheen);
        canvas.drawRoundRect(bounds, corner, corner, sheenPaint);

        // Inset by 1.4dp, with the radius reduced by the same amount so the inner shape stays
        // concentric; the radius never drops below 1.
        innerBounds.set(bounds);
        innerBounds.inset(AndroidUtilities.dpf2(1.4f), AndroidUtilities.dpf2(1.4f));
        float innerRadius = Math.max(1f, corner - AndroidUtilities.dpf2(1.4f));
        LinearGradient innerGlow = new LinearGradient(
                innerBounds.left,
                innerBounds.centerY() + innerBounds.height() * 0.12f,
                innerBounds.left,
                innerBounds.bottom,
                0,
                Color.argb((int) ((night ? 58 : 72) + strength * (night ? 78 : 68)), 160, 232, 255),
                Shader.TileMode.CLAMP);
        innerGlowPaint.setShader(innerGlow);
        canvas.drawRoundRect(innerBounds, innerRadius, innerRadius, innerGlowPaint);

        // Chromatic setting: 0 weak, 2 strong, anything else standard.
        float multiplier;
        if (chromaMode == 0) {
            multiplier = 0.5f;
        } else if (chromaMode == 2) {
            multiplier = 1.38f;
        } else {
            multiplier = 0.96f;
        }
        // With strength 1 and no tilt at the standard setting, the offset is (0.8 + 1.15) * 0.96 =
        // 1.872dp. sideStrength is 0.28 + 0.82 = 1.1, giving a lift of 0.605dp. Tilt sets only the
        // direction; tiltMagnitude can widen the offset beyond what pressure alone gives.
        float sideStrength = Math.min(1.1f, 0.28f + strength * 0.82f);
        float dir = tilt >= 0f ? 1f : -1f;
        float offset = AndroidUtilities.dpf2((0.8f + Math.max(strength, tiltMagnitude) * 1.15f) * multiplier) * dir;
        float liftY = AndroidUtilities.dpf2(sideStrength * 0.55f);
        int leftAlpha = Math.min(230, (int) (170f * sideStrength * multiplier));
        int rightAlpha = Math.min(220, (int) (sideStrength * 155f * multiplier));

        // The two rims move in opposite directions: for positive tilt the left rim shifts left and
        // up and the right rim right and down, which splits the outline into two colours.
        leftEdgeBounds.set(bounds);
        leftEdgeBounds.offset(-offset, -liftY);
        Shader leftShader = new LinearGradient(
                leftEdgeBounds.left,
                leftEdgeBounds.top,
                leftEdgeBounds.right,
                leftEdgeBounds.bottom,
                new int[]{
                        Color.argb(leftAlpha, 72, 236, 255),
                        Color.argb(leftAlpha / 4, 130, 240, 255),
                        Color.argb((int) (leftAlpha * 0.85f), 145, 190, 255),
                },
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        leftEdgePaint.setShader(leftShader);
        leftEdgePaint.setStrokeWidth(AndroidUtilities.dpf2(1.2f + strength * 0.65f));
        canvas.drawRoundRect(leftEdgeBounds, corner, corner, leftEdgePaint);

        rightEdgeBounds.set(bounds);
        rightEdgeBounds.offset(offset, liftY);
        Shader rightShader = new LinearGradient(
                rightEdgeBounds.right,
                rightEdgeBounds.top,
                rightEdgeBounds.left,
                rightEdgeBounds.bottom,
                new int[]{
                        Color.argb(rightAlpha, 210, 150, 255),
                        Color.argb(rightAlpha / 4, 255, 195, 225),
                        Color.argb((int) (rightAlpha * 0.85f), 155, 135, 255),
                },
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        rightEdgePaint.setShader(rightShader);
        rightEdgePaint.setStrokeWidth(AndroidUtilities.dpf2(1.2f + strength * 0.65f));
        canvas.drawRoundRect(rightEdgeBounds, corner, corner, rightEdgePaint);

        // In day mode at strength 1, the core alpha is 245 + 40 = 285 before the cap brings it
        // down to 255.
        int coreAlpha = Math.min(255, (int) ((night ? 215 : 245) + strength * 40));
        int midAlpha = Math.min(210, (int) ((night ? 95 : 135) + strength * 75));
        int tailAlpha = Math.min(250, (int) ((night ? 185 : 220) + strength * 55));
        LinearGradient linearOverlay = new LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                new int[]{
                        Color.argb(coreAlpha, 255, 255, 255),
                        Color.argb(midAlpha, 240, 248, 255),
                        Color.argb(tailAlpha, 255, 255, 255),
                },
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        topEdgePaint.setShader(linearOverlay);
        topEdgePaint.setStrokeWidth(AndroidUtilities.dpf2(1.55f + strength * 0.55f));
        canvas.drawRoundRect(bounds, corner, corner, topEdgePaint);
    }

    /**
     * Does nothing until the lens has been placed, while the layout has no height, while the width
     * is 4 px or less, or in style 3. The pressure and tilt fields it caches here are also read by
     * the later draw methods.
     */
    public final void drawGlass(Canvas canvas, LinearLayout layout, int topSafeArea, int bottomSafeArea) {
        if (!active || layout.getHeight() <= 0) {
            return;
        }
        float centerX = xSpring.value;
        float physicalWidth = widthSpring.value;
        if (physicalWidth <= 4f) {
            return;
        }

        int mode = AppSettings.getNavBarStyle();
        if (mode == 3) {
            return;
        }

        pressLevel = Math.max(0f, Math.min(1.12f, pressSpring.value));
        tiltMagnitude = Math.abs(tiltSpring.value);
        tilt = tiltSpring.value;

        // The usable height is the layout minus both safe areas, but never less than 34dp; the
        // lens is centred vertically inside that band.
        float h = Math.max(AndroidUtilities.dp(34), layout.getHeight() - topSafeArea - bottomSafeArea);
        centerY = topSafeArea + h * 0.5f;

        // Styles 1 and 2 draw a flat pill, style 2 as a compact one.
        if (mode == 1 || mode == 2) {
            boolean isClassic = mode == 2;

            // Press and tilt inflate the pill beyond the spring width. In the non-compact style,
            // ry at pressLevel 0 is -1dp, so a resting pill is slightly shorter than the band.
            float rx = AndroidUtilities.dpf2(pressLevel * 3.5f + tiltMagnitude * 6f);
            float ry = AndroidUtilities.dpf2(isClassic ? pressLevel * 1.5f : pressLevel * 2f - 1f);

            // The compact style is limited to 86% of the width and height and to 72dp by 38dp.
            float rw = isClassic ? Math.min(physicalWidth * 0.86f, AndroidUtilities.dp(72)) : physicalWidth;
            float rh = isClassic ? Math.min(h * 0.86f, AndroidUtilities.dp(38)) : h;

            float w = rw * 0.5f + rx;
            float hh = rh * 0.5f + ry;

            bounds.set(centerX - w, centerY - hh, centerX + w, centerY + hh);

            cornerRadius = Math.min(bounds.width(), bounds.height()) * 0.5f;
        } else {
            // Pressure used for tilt stretching never falls below 0.35, so even a resting lens
            // widens when it tilts; the squeeze lowers the height as tilt and press grow.
            float lensPress = Math.max(0.35f, pressLevel);
            float rx = AndroidUtilities.dpf2(lensPress * (tiltMagnitude * 10.5f));
            float squeeze = AndroidUtilities.dpf2(tiltMagnitude * 2.4f * pressLevel);
            float ry = AndroidUtilities.dpf2(pressLevel * 7.5f + 2.5f) + rx;
            float ryy = AndroidUtilities.dpf2(pressLevel * 10.5f + 2.8f) - squeeze;
            // The half-width comes from the larger of 94% of the spring width and the height plus
            // 10dp. With a width of 100dp, a height of 50dp and no press or tilt, that is 94 / 2 +
            // 2.5 = 49.5dp; the half-height is 25 + 2.8 = 27.8dp.
            float w = Math.max(physicalWidth * 0.94f, AndroidUtilities.dpf2(10f) + h) * 0.5f + ry;
            float hh = h * 0.5f + ryy;
            bounds.set(centerX - w, centerY - hh, centerX + w, centerY + hh);
            // Half the shorter side gives fully rounded ends.
            cornerRadius = Math.min(bounds.width(), bounds.height()) * 0.5f;
        }

        // Rebuilt every frame from the new bounds.
        outline.reset();
        float oneCorner = cornerRadius;
        outline.addRoundRect(bounds, oneCorner, oneCorner, Path.Direction.CW);

        int currentMode = AppSettings.getNavBarStyle();
        // The pill styles paint only one translucent fill in the configured tint, with alpha 34 to
        // 56 by darkness and compactness, and then return; no shadow, ring or glow is drawn.
        if (currentMode == 1 || currentMode == 2) {
            boolean isClassic = currentMode == 2;
            ThemeColors navTheme = AppSettings.loadThemeConfig();
            boolean isNightMode = navTheme.isDark;
            fillPaint.setShader(null);
            fillPaint.setColor(ColorMath.withAlpha(navTheme.tintColor, isNightMode ? (isClassic ? 56 : 46) : (isClassic ? 44 : 34)));
            oneCorner = cornerRadius;
            canvas.drawRoundRect(bounds, oneCorner, oneCorner, fillPaint);
            return;
        }

        boolean night = ThemeHelper.isNightMode();
        int accent = ThemeHelper.getCurrentPalette().accentColor;
        // Outer ring around the whole bar when there is enough top padding.
        if (topSafeArea >= AndroidUtilities.dp(6)) {
            float ringInset = LinearLayoutFactory.scaledInset(4f, topSafeArea, AndroidUtilities.dp(3));
            strokeBounds.set(ringInset, ringInset, layout.getWidth() - ringInset, layout.getHeight() - ringInset);
            float ringRadius = strokeBounds.height() * 0.5f;
            strokePaint.setStrokeWidth(AndroidUtilities.dpf2(1.1f));
            LinearGradient ring = new LinearGradient(
                    strokeBounds.left,
                    strokeBounds.top,
                    strokeBounds.left,
                    strokeBounds.bottom,
                    new int[]{
                            Color.argb(night ? 115 : 210, 255, 255, 255),
                            Color.argb(night ? 28 : 55, 255, 255, 255),
                            Color.argb(night ? 80 : 140, 220, 238, 255),
                    },
                    new float[]{0f, 0.5f, 1f},
                    Shader.TileMode.CLAMP);
            strokePaint.setShader(ring);
            canvas.drawRoundRect(strokeBounds, ringRadius, ringRadius, strokePaint);
        }

        // The shadow is pushed down by 2dp to about 5dp with pressure and grown on all sides. At
        // night with pressLevel 1.12 the alpha would be 0.576, so the 0.55 cap applies.
        float shadowAlpha = night ? (pressLevel * 0.3f + 0.24f) : (pressLevel * 0.16f + 0.1f);
        shadowBounds.set(bounds);
        shadowBounds.offset(0f, AndroidUtilities.dpf2(pressLevel * 3f + 2f));
        shadowBounds.inset(-AndroidUtilities.dpf2(pressLevel * 1.4f + 1.2f), -AndroidUtilities.dpf2(pressLevel * 1.0f + 0.8f));
        shadowPaint.setColor(Color.argb((int) (Math.min(0.55f, shadowAlpha) * 255), 0, 0, 0));
        oneCorner = cornerRadius;
        // Its corner radius is 1.5dp larger to follow the outward inset.
        canvas.drawRoundRect(shadowBounds, oneCorner + AndroidUtilities.dpf2(1.5f), oneCorner + AndroidUtilities.dpf2(1.5f), shadowPaint);

        // Base fill is painted after the shadow so it covers the shadow's centre, leaving only the
        // offset rim visible.
        int baseTint = night ? ColorMath.blend(0.34f, 0xFF1A2438, accent) : ColorMath.blend(0.14f, 0xFFFFFFFF, accent);
        int baseAlpha = night ? (int) (118 + pressLevel * 52) : (int) (206 + pressLevel * 24);
        fillPaint.setShader(null);
        fillPaint.setColor(ColorMath.withAlpha(baseTint, baseAlpha));
        oneCorner = cornerRadius;
        canvas.drawRoundRect(bounds, oneCorner, oneCorner, fillPaint);

        // Three colour stops: bright at the centre, dim at 56% of the radius and transparent at
        // the rim. The centre sits 8% of the height above the middle of the lens.
        int glowColor = ColorMath.blend(0.38f, accent, night ? 0xFF66E5FF : 0xFF8BE8FF);
        float glowRadius = Math.max(bounds.width(), bounds.height()) * 0.62f;
        float cx = bounds.centerX();
        float cy = bounds.centerY() - bounds.height() * 0.08f;
        RadialGradient glowGradient = new RadialGradient(cx, cy, Math.max(1f, glowRadius),
                new int[]{ColorMath.withAlpha(glowColor, (int) ((night ? 78 : 54) + pressLevel * (night ? 82 : 52))), ColorMath.withAlpha(glowColor, (int) ((night ? 22 : 16) + pressLevel * (night ? 36 : 24))), 0},
                new float[]{0f, 0.56f, 1f},
                Shader.TileMode.CLAMP);
        glowPaint.setShader(glowGradient);
        oneCorner = cornerRadius;
        canvas.drawRoundRect(bounds, oneCorner, oneCorner, glowPaint);
    }
}
