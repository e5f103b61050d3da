/*
 * Before drawing its children each frame, measures how much of itself is visible above the sheet's
 * bottomLimit and publishes that to the sheet and the glow view. It also swallows touches while
 * the sheet view is holding.
 */
package ui.overlay;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

public final class ScrollContainer extends BaseSheetContainer {
	public final SheetDialog sheet;
	public ScrollContainer(SheetDialog dialog, Activity activity, int accountId, SheetHolder holder) {
		super(activity, accountId, holder);
		sheet = dialog;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		final float desired = getHeight();
		final float screenTop = getTop() + getTranslationY();
		// E.g. height 900, top 300 and bottomLimit 1000 give 700.
		final float visibleHeight = Math.min(desired, sheet.bottomLimit - screenTop);
		if (sheet.glowView != null) sheet.glowView.clipHeight = visibleHeight;
		// Set before the children draw so the overlay drawers see this frame's clip.
		sheet.clipBottom = visibleHeight;
		if (sheet.glowView != null) sheet.glowView.offsetX = sheet.sheetRight - sheet.glowView.getLeft();
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final SheetView sheetView = sheet.sheetView;
		if (sheetView != null && (sheetView.tapHold > 0.5f || sheetView.dragHold > 0.5f)) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				sheet.sheetView.tapHold = 0;
				sheet.sheetView.invalidate();
			}
			// Every event is consumed while holding; only ACTION_UP clears tapHold, and dragHold
			// is left untouched.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
