/*
 * Runs once per frame on a canvas in the list's own unscaled coordinates, reading the sheet's
 * shared state and on-screen positions to drive the open, close and drag animation. It does
 * nothing until a scroll container exists and ScrollContainer.dispatchDraw has set a non-NaN
 * clipBottom, because every mask below is measured from that clip. Timing comes from the sheet
 * view's open and close start times. While a transition is in progress the drawer keeps frames
 * coming by invalidating the list, the sheet view or the background. Besides drawing DST_OUT and
 * DST_IN masks, it also writes view state directly: list scale and alpha, anchor offset, scale and
 * alpha, and each item's scale.
 */
package ui.overlay;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Cells.CellPrefsWriter;

// Per-frame drawer: scales and fades the list, runs the item reveal, cuts out the anchor
// and the glow, and fades the list's top and bottom edges.
public final class SheetOverlayDrawer implements Consumer<Canvas> {
	public final SheetDialog sheet;
	public final AnchorView anchor;
	public final EmojiListView list;
	public SheetOverlayDrawer(SheetDialog dialog, EmojiListView listView, AnchorView anchorView) { sheet = dialog; list = listView; anchor = anchorView; }
	@Override
	public void accept(Canvas canvas) {
		final int[] listLoc = sheet.listLoc;
		final int[] anchorLoc = sheet.anchorLoc;
		final int[] listOffsetLoc = sheet.listOffsetLoc;
		final float[] glowRadii = sheet.radii;
		final RectF glowClip = sheet.clipRect;
		final Paint topFadePaint = sheet.topFadePaint, bottomFadePaint = sheet.bottomFadePaint, scrollFadePaint = sheet.scrollFadePaint, clearPaint = sheet.clearPaint;
		final int[] scrollLoc = sheet.scrollLoc;
		final int[] localItemLoc = sheet.scratchLoc;
		final int[] scratchLoc = sheet.scratchLoc;
		final Matrix scrollFadeMat = sheet.shaderMatrix;
		if (list.isVerticalScrollBarEnabled()) {
			list.setVerticalScrollBarEnabled(false);
		}
		// Set-once per-container side effects (only while the container is valid).
		if (!sheet.scrollAttached) {
			final ScrollContainer container = sheet.scrollContainer;
			if (container != null) {
				// Set before the call so onScrollAttached runs only once per sheet, and only after
				// a container exists.
				sheet.scrollAttached = true;
				SheetDialog.onScrollAttached(container);
			}
		}
		final View scrollContainer = sheet.scrollContainer;
		// clipBottom stays NaN until the container's dispatchDraw has measured it, so no frame is
		// drawn against an unknown clip.
		if (scrollContainer == null || Float.isNaN(sheet.clipBottom)) return;
		// Reveal progress: negative while closing, 0..1 while opening, 1 without a sheet view.
		final float amount;
		if (sheet.sheetView != null) {
			if (sheet.sheetView.progress < 0.5f) {
				// Subtracting 0.0001 keeps amount below zero even on the first closing frame, so
				// later code can tell closing (negative) from a fresh open (0). Example: 75 ms
				// into the 150 ms close gives -0.5001.
				amount = -Utilities.clamp01((AnimationUtils.currentAnimationTimeMillis() - sheet.sheetView.closeStartTime) / 150f) - 0.0001f;
			} else if (!sheet.sheetView.openStarted) {
				amount = 0f;
			} else {
				// Example: 235 ms into the 470 ms open gives 0.5.
				amount = Utilities.clamp01((AnimationUtils.currentAnimationTimeMillis() - sheet.sheetView.openStartTime) / 470f);
			}
		} else {
			amount = 1f;
		}
		// True once the sheet is past halfway open; it selects drag-driven scaling and fading
		// instead of the timed item reveal.
		final boolean dragDriven = sheet.sheetView != null && sheet.sheetView.progress > 0.5f;
		final float slideProgress = sheet.sheetView != null ? Utilities.clamp01(sheet.sheetView.slide) : 1f;
		final float slideRemaining = 1f - slideProgress;
		final float reveal = CellPrefsWriter.lerp(slideRemaining, slideRemaining, slideRemaining, 1f);
		final float peekFraction = sheet.sheetView != null && dragDriven ? sheet.sheetView.getPeekFraction() : -1f;
		// While dragging, scale eases out from 0.75 to 1 with the peek fraction; e.g. 0.5 gives 1
		// - 0.125 = 0.875 and a scale of 0.96875. Otherwise scale snaps to 1 near full slide and
		// never drops below the current scale.
		final float targetScale = peekFraction >= 0
			? 0.75f + 0.25f * (1f - (1f - peekFraction) * (1f - peekFraction) * (1f - peekFraction))
			: slideProgress >= 0.999f ? 1f : Math.max(list.getScaleX(), 0.75f + 0.25f * reveal);
		// Fully opaque once slide reaches 0.55; e.g. a slide of 0.275 gives alpha 0.5.
		final float alpha = dragDriven ? Math.min(1f, slideProgress / 0.55f) : 1f;
		if (peekFraction >= 0 && peekFraction < 1) {
			sheet.sheetView.invalidate();
		}
		if (targetScale < 1f) {
			list.postInvalidateOnAnimation();
		}
		if (list.getScaleX() != targetScale) {
			float listTop = 0;
			// Sums the top offsets of the list and its parents up to the scroll container, giving
			// the list's top in container coordinates.
			for (View ancestor = list; ancestor != null && ancestor != scrollContainer && ancestor.getParent() instanceof View; ancestor = (View) ancestor.getParent()) {
				listTop += ancestor.getTop();
			}
			// The pivot sits on the bottom of the part the clip leaves visible, so scaling shrinks
			// toward the clip edge; e.g. clipBottom 800 with the list top at 300 and height 1000
			// puts the pivot at 500.
			float pivotY = Float.isNaN(sheet.clipBottom) ? list.getHeight() : Math.max(0, Math.min(list.getHeight(), sheet.clipBottom - listTop));
			list.setPivotX(list.getWidth() / 2f);
			list.setPivotY(pivotY);
			list.setScaleX(targetScale);
			list.setScaleY(targetScale);
		}
		if (list.getAlpha() != alpha) {
			list.setAlpha(alpha);
		}
		list.getLocationOnScreen(scratchLoc);
		scrollContainer.getLocationOnScreen(scrollLoc);
		// localItemLoc and scratchLoc are the same array, so this reads the list's screen position
		// just written above; the anchor lookup later overwrites it, which is why it is captured
		// here.
		final float listOffsetY = localItemLoc[1] - scrollLoc[1];
		// A scale near zero falls back to 1 so the divisions below cannot blow up.
		final float listScale = list.getScaleY() > 0.01f ? list.getScaleY() : 1f;
		final float listWidth = list.getWidth();
		// Shaders and transfer modes are created once and reused; bottomFadePaint holds the shader
		// stored in topFadeShader, and topFadePaint holds the one stored in bottomFadeShader.
		if (sheet.topFadeShader == null) {
			bottomFadePaint.setShader(sheet.topFadeShader = SheetDialog.createFadeShader(false));
			bottomFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			topFadePaint.setShader(sheet.bottomFadeShader = SheetDialog.createFadeShader(true));
			topFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}
		// Anchor
		anchor.getLocationOnScreen(scratchLoc);
		final float anchorTop = scratchLoc[1] - scrollLoc[1];
		// Screen distances are divided by the list's scale to land in the canvas's unscaled
		// coordinates.
		final float anchorListY = (anchorTop - listOffsetY) / listScale;
		final float glowBottom = (anchor.getHeight() + AndroidUtilities.dp(12)) / listScale + anchorListY;
		if (sheet.glowView != null) {
			// The glow view's top follows the anchor's bottom less glowBottomInset, and the glow
			// view is redrawn only when that value changes.
			final float screenY = anchorTop + anchor.getHeight() - sheet.glowBottomInset;
			if (sheet.glowView.topY != screenY) {
				sheet.glowView.topY = screenY;
				sheet.glowView.invalidate();
			}
		}
		anchor.getLocationOnScreen(anchorLoc);
		list.getLocationOnScreen(listOffsetLoc);
		final float listAbsOffset = (anchorLoc[0] - listOffsetLoc[0]) / list.getScaleX();
		// The anchor's rectangle in list coordinates, inset by glowInsetX on both sides,
		// glowInsetY at the top and glowBottomInset at the bottom.
		sheet.bounds.set(listAbsOffset + sheet.glowInsetX / listScale, anchorListY + sheet.glowInsetY / listScale, listAbsOffset + (anchor.getWidth() - sheet.glowInsetX) / listScale, anchorListY + (anchor.getHeight() - sheet.glowBottomInset) / listScale);
		clearPaint.setAlpha(255);
		// DST_OUT at full alpha erases list pixels under a pill-shaped hole, with a radius of half
		// its height, where the anchor sits.
		canvas.drawRoundRect(sheet.bounds, sheet.bounds.height() / 2f, sheet.bounds.height() / 2f, clearPaint);
		// Stretches the shader to span from the anchor's top to 12 dp below its bottom.
		sheet.shaderMatrix.setScale(1, glowBottom - anchorListY);
		sheet.shaderMatrix.postTranslate(0, anchorListY);
		sheet.bottomFadeShader.setLocalMatrix(sheet.shaderMatrix);
		// The rectangle starts at the container's top when the list begins above it, so content
		// scrolled above the anchor is masked too; DST_IN keeps only what the shader's alpha
		// allows.
		canvas.drawRect(0, Math.min(anchorListY, -listOffsetY / listScale), listWidth, glowBottom, topFadePaint);
		// Bottom
		final int cornerRadius = AndroidUtilities.dp(10);
		// The bottom fade covers the last 10 dp above clipBottom, and the rectangle runs at least
		// 200 dp past the list's height so everything beyond the clip is masked as well.
		final float bottomFadeTop = (sheet.clipBottom - listOffsetY - cornerRadius) / listScale;
		final float bottomFadeHeight = cornerRadius / listScale;
		scrollFadeMat.setScale(1, bottomFadeHeight);
		scrollFadeMat.postTranslate(0, bottomFadeTop);
		sheet.topFadeShader.setLocalMatrix(scrollFadeMat);
		final float listHeight = list.getHeight();
		canvas.drawRect(0, bottomFadeTop, listWidth, Math.max(bottomFadeTop + bottomFadeHeight, listHeight + AndroidUtilities.dp(200)), bottomFadePaint);
		// Anchor and item reveal
		final boolean revealing = amount < 1f && (!dragDriven);
		final float anchorProgress = dragDriven ? slideProgress : amount;
		if (sheet.sheetView != null) {
			// Keeps the anchor following the peek height, offset by 8 dp from anchorBaseY.
			sheet.anchorOffset = sheet.anchorBaseY - (sheet.sheetView.getPeekHeight() - AndroidUtilities.dp(8));
			final float anchorShift = sheet.anchorOffset;
			if (anchor.getTranslationY() != anchorShift) {
				anchor.setTranslationY(anchorShift);
				anchor.invalidate();
			}
			float anchorAlpha;
			float anchorScale;
			if (anchorProgress < 1f) {
				if (anchorProgress >= 0) {
					final float t = Math.max(0, Math.min(1, anchorProgress));
					final float inverse = 1f - t;
					// Opening: alpha is full at t 0.35 and scale eases from 0.85 to 1; e.g. t 0.5
					// gives 0.85 + 0.15 * 0.875 = 0.98125.
					anchorAlpha = Math.min(1f, t / 0.35f);
					anchorScale = (1f - inverse * inverse * inverse) * 0.15f + 0.85f;
				} else {
					// Closing: t is the elapsed closing time over 90 ms, so the anchor is gone 90
					// ms into the 150 ms close; e.g. amount -0.3 (45 ms) gives t 0.5 and alpha
					// 0.5.
					final float t = Math.max(0, Math.min(1, -anchorProgress * 150f / 90f));
					anchorScale = CellPrefsWriter.lerp(t, 0.15f, t, 1f);
					anchorAlpha = 1f - t;
				}
			} else {
				anchorAlpha = 1f;
				anchorScale = 1f;
			}
			if (anchor.getScaleX() != anchorScale) {
				anchor.setPivotX(anchor.getWidth() / 2f);
				anchor.setPivotY(anchor.getHeight() / 2f);
				anchor.setScaleX(anchorScale);
				anchor.setScaleY(anchorScale);
				anchor.invalidate();
			}
			if (anchor.getAlpha() != anchorAlpha) {
				anchor.setAlpha(anchorAlpha);
			}
			// While the anchor is transformed, the background redraws every animation frame.
			if (anchorScale != 1f || anchorAlpha != 1f) {
				final View background = sheet.backgroundView;
				if (background != null) {
					background.postInvalidateOnAnimation();
				}
			}
		}
		// The visible band of the list in its own unscaled coordinates, from the container's top
		// down to clipBottom.
		final float bandTop = Math.max(0, -listOffsetY / listScale);
		final float bandBottom = (sheet.clipBottom - listOffsetY) / listScale;
		float rowHeight = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			final View view = list.getChildAt(i);
			if (view instanceof EmojiCellView) {
				final EmojiCellView span = (EmojiCellView) view;
				// The first item's height serves as the row height for the whole list.
				if (rowHeight == 0) rowHeight = view.getHeight();
				float newScale = 1f;
				if (revealing && rowHeight > 0) {
					// The number of visible rows, at least 1.
					final float visibleRows = Math.max(1, (bandBottom - bandTop) / rowHeight);
					final float rowStep = rowHeight;
					if (amount >= 0) {
						// Opening staggers rows upward from the bottom of the band. A row's delay
						// in ms is its row count above the bottom, less half a row, times min(45,
						// 250 / rows), and it then grows from 0.5 to 1 over 220 ms. E.g. with 10
						// rows the step is 25 ms, so a row centred 3.5 rows up starts at 75 ms and
						// reaches (235 - 75) / 220 ≈ 0.73 at amount 0.5.
						final float delay = Math.max(0, (bandBottom - (view.getTop() + view.getHeight() / 2f)) / rowStep - 0.5f) * Math.min(45, 250 / visibleRows);
						final float progress = Math.max(0, Math.min(1, (amount * 470 - delay) / 220f));
						newScale = 0.5f + 0.5f * SheetView.easeOut(progress, 1.2f);
					} else {
						// Closing staggers downward from the top, with min(25, 60 / (rows - 1)) ms
						// per row and a 90 ms shrink for each row.
						final float delay = Math.max(0, (view.getTop() + view.getHeight() / 2f - bandTop) / rowStep - 0.5f) * Math.min(25, 60 / Math.max(1, visibleRows - 1));
						final float progress = Math.max(0, Math.min(1, (-amount * 150 - delay) / 90f));
						newScale = CellPrefsWriter.lerp(progress, 0.4f, progress, 1f);
					}
				}
				// Only changed scales invalidate, so settled items cost no redraw.
				if (span.scale != newScale) {
					span.scale = newScale;
					span.invalidate();
				}
			}
		}

		// A one-row soft edge follows the reveal front. The gradient is transparent above the band
		// and opaque below it, and DST_IN hides everything above: rows not yet open while opening,
		// or already closed while closing.
		if (revealing && rowHeight > 0) {
			final float visibleRows = Math.max(1, (bandBottom - bandTop) / rowHeight);
			if (sheet.fadeGradient == null) {
				sheet.fadeGradient = new LinearGradient(0, 0, 0, 1, 0x00000000, 0xff000000, Shader.TileMode.CLAMP);
			}
			if (amount >= 0) {
				final float threshold = Math.max(-1, (amount * 470 - 38.5f) / Math.min(45, 250 / visibleRows));
				// Opening places the band threshold rows above clipBottom; the closing branch
				// places it threshold rows below the visible top.
				final float edgeY = (bandBottom - threshold * rowHeight);
				sheet.shaderMatrix.setScale(1, rowHeight);
				sheet.shaderMatrix.postTranslate(0, edgeY - rowHeight / 2f);
			} else {
				final float threshold = Math.max(-1, (-amount * 150 - 76.5f) / Math.min(25, 60 / Math.max(1, visibleRows - 1)));
				final float edgeY = (bandTop + threshold * rowHeight);
				sheet.shaderMatrix.setScale(1, rowHeight);
				sheet.shaderMatrix.postTranslate(0, edgeY - rowHeight / 2f);
			}
			sheet.fadeGradient.setLocalMatrix(sheet.shaderMatrix);
			scrollFadePaint.setShader(sheet.fadeGradient);
			if (scrollFadePaint.getXfermode() == null) {
				scrollFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			}
			canvas.drawRect(0, 0, listWidth, list.getHeight(), scrollFadePaint);
			// Keeps the list redrawing until the reveal ends.
			list.invalidate();
		}

		// Glow
		if (sheet.glowView == null) return;
		final RectF glowBounds = sheet.glowView.bounds;
		// A faint or empty glow is skipped.
		if (((sheet.glowView).intensity <= 0.003f) || (glowBounds.isEmpty())) return;
		glowClip.set(glowBounds);
		glowRadii[0] = glowBounds.height() / 2;
		// glowRadii[1] is reused to carry the glow's alpha fraction, not a radius.
		glowRadii[1] = (sheet.glowView).alphaFraction;
		sheet.glowView.getLocationOnScreen(sheet.glowLoc);
		list.getLocationOnScreen(listLoc);
		final float gmx = list.getScaleX() > 0.01f ? list.getScaleX() : 1f;
		final float gmy = list.getScaleY() > 0.01f ? list.getScaleY() : 1f;
		final float gdx = sheet.glowLoc[0] - listLoc[0];
		final float dy = sheet.glowLoc[1] - listLoc[1];
		// Moves the glow rectangle from the glow view's coordinates into list coordinates through
		// the screen offset between the two views, then undoes the list's scale.
		glowClip.set((glowClip.left + gdx) / gmx, (glowClip.top + dy) / gmy, (glowClip.right + gdx) / gmx, (glowClip.bottom + dy) / gmy);
		glowRadii[0] /= gmy;
		// A partial DST_OUT; an alphaFraction of 0.5 erases half of the list's alpha under the
		// glow.
		clearPaint.setAlpha((int) (glowRadii[1] * 255));
		canvas.drawRoundRect(glowClip, glowRadii[0], glowRadii[0], clearPaint);
	}
}
