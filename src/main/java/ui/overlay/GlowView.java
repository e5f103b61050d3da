/*
 * Draws the glow (a pill at bounds, faded by intensity) between topY and the container's visible
 * height, and holds the state the list drawers share: the item rectangle and paint, the items that
 * already have a ripple background, and each key's highlight as {start, duration} in now() ms.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.WeakHashMap;

public class GlowView extends View {
	private static final long START = AnimationUtils.currentAnimationTimeMillis();
	public final RectF itemRect = new RectF();
	public final WeakHashMap<View, Boolean> visibleItems = new WeakHashMap<>();
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final HashMap<String, float[]> alphaMap = new HashMap<>();
	public final RectF bounds = new RectF();
	public float clipHeight;
	public float offsetX;
	public float topY;
	public float intensity = 1f;
	public float alphaFraction = 1f;

	public GlowView(Context context) {
		super(context);
	}

	// Milliseconds since this class was loaded, small enough to keep in a float.
	public static long now() {
		return AnimationUtils.currentAnimationTimeMillis() - START;
	}

	// A highlight fades from 1 to 0 over its duration.
	public static float alphaFor(float[] box, long now) {
		if (box[1] <= 0) return 0;
		return Math.max(0, Math.min(1, 1f - (now - box[0]) / box[1]));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (intensity <= 0.003f || bounds.isEmpty()) return;
		canvas.save();
		canvas.clipRect(0, topY, getWidth(), clipHeight);
		paint.setColor(0xffffffff);
		paint.setAlpha((int) (0x2e * Math.min(1, intensity)));
		canvas.drawRoundRect(bounds, bounds.height() / 2f, bounds.height() / 2f, paint);
		canvas.restore();
	}
}
