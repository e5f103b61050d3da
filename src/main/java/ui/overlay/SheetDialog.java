/*
 * The QR sheet: a full-screen dialog holding a dimmed background, the sheet view at the bottom and
 * the glow view on top. attachContainer adds the emoji list's container between them, gives its
 * list the adapter and, when asked, the per-frame drawers. The fields are the state and scratch
 * objects those drawers share; clipBottom stays NaN until the container has measured it.
 */
package ui.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

public class SheetDialog extends Dialog {
	public final BaseFragment fragment;
	public final int accountId;
	public final FrameLayout root;
	public View backgroundView;
	public SheetView sheetView;
	public GlowView glowView;
	public ScrollContainer scrollContainer;
	public boolean isFinished;
	public boolean scrollAttached;
	public float clipBottom = Float.NaN;
	public float bottomLimit = Float.MAX_VALUE;
	public float sheetRight;
	public float anchorBaseY;
	public float anchorOffset;
	public float glowInsetX;
	public float glowInsetY;
	public float glowBottomInset;
	public final int[] listLoc = new int[2];
	public final int[] anchorLoc = new int[2];
	public final int[] listOffsetLoc = new int[2];
	public final int[] scrollLoc = new int[2];
	public final int[] scratchLoc = new int[2];
	public final int[] glowLoc = new int[2];
	public final float[] radii = new float[2];
	public final RectF clipRect = new RectF();
	public final RectF bounds = new RectF();
	public final Paint topFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint bottomFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint scrollFadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Matrix shaderMatrix = new Matrix();
	public LinearGradient topFadeShader;
	public LinearGradient bottomFadeShader;
	public LinearGradient fadeGradient;

	public SheetDialog(Context context, BaseFragment fragment, int accountId) {
		super(context);
		this.fragment = fragment;
		this.accountId = accountId;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		root = new FrameLayout(context);
		backgroundView = new View(context);
		backgroundView.setBackgroundColor(0x66000000);
		root.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		sheetView = new SheetView(context);
		root.addView(sheetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(360), Gravity.BOTTOM));
		glowView = new GlowView(context);
		root.addView(glowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public Activity getParentActivity() {
		return fragment == null ? null : fragment.getParentActivity();
	}

	// Adds the list container below the glow view; the anchor is placed against the peek height
	// given here and follows it from then on.
	public void attachContainer(int peekHeight, int offsetY, boolean withOverlays) {
		final ScrollContainer container = new ScrollContainer(this, getParentActivity(), accountId, new SheetHolder(this));
		container.setTranslationY(offsetY);
		root.addView(container, glowView != null ? root.indexOfChild(glowView) : root.getChildCount(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		anchorBaseY = peekHeight;
		container.list.setAdapter(new ItemAdapter(container));
		if (withOverlays) {
			container.list.underlay = new ItemRippleDrawer(this, container.list);
			container.list.overlay = new SheetOverlayDrawer(this, container.list, container.anchor);
		}
		scrollContainer = container;
	}

	// The list cuts a hole under the glow, so it redraws when the glow changes.
	public void refreshGlow() {
		if (scrollContainer != null) scrollContainer.list.invalidate();
	}

	public void finishSheet() {
		if (isFinished) return;
		isFinished = true;
		dismiss();
	}

	// Gives the list its own layer, so the drawers' DST_IN and DST_OUT masks touch only the list.
	public static void onScrollAttached(ScrollContainer container) {
		container.list.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	// A unit-high vertical alpha ramp, stretched by a matrix: opaque at the bottom when fadeIn.
	public static LinearGradient createFadeShader(boolean fadeIn) {
		return new LinearGradient(0, 0, 0, 1, fadeIn ? 0 : 0xff000000, fadeIn ? 0xff000000 : 0, Shader.TileMode.CLAMP);
	}
}
