/*
 * The sheet's surface at the bottom of the dialog. Its state drives the list's reveal: progress
 * (below 0.5 closing, 0.5 the timed open, above 0.5 following the drag), slide, the open and close
 * start times, and the hold values that make the container swallow touches. The peek height is
 * the part of it that is on screen.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;

public class SheetView extends FrameLayout {
	public final HashSet<String> pending = new HashSet<>();
	public float progress = 1f;
	public float slide = 1f;
	public boolean openStarted;
	public long openStartTime;
	public long closeStartTime;
	public float tapHold;
	public float dragHold;

	public SheetView(Context context) {
		super(context);
		final GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xff1c1c1e);
		final float r = AndroidUtilities.dp(16);
		bg.setCornerRadii(new float[] { r, r, r, r, 0, 0, 0, 0 });
		setBackground(bg);
	}

	public int getPeekHeight() {
		return (int) Math.max(0, getHeight() - getTranslationY());
	}

	public float getPeekFraction() {
		return getHeight() > 0 ? Math.min(1f, getPeekHeight() / (float) getHeight()) : 0f;
	}

	public void showToast(int iconRes, CharSequence text, CharSequence subtitle) {
		Toast.makeText(getContext(), subtitle == null ? text : text + "\n" + subtitle, Toast.LENGTH_SHORT).show();
	}

	// Decelerating ease: 1 - (1 - t)^(2 * factor).
	public static float easeOut(float t, float factor) {
		return (float) (1 - Math.pow(1 - t, 2 * factor));
	}
}
