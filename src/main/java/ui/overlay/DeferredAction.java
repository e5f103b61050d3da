/*
 * Runs one of three sheet tasks by code: 0 attaches the scroll container, 1 redraws and refreshes
 * the glow, and any other code finishes the sheet.
 */
package ui.overlay;

import android.view.View;

public final class DeferredAction implements Runnable {
	public final int action;
	public final SheetDialog sheet;
	public DeferredAction(SheetDialog sheet, int action) { this.action = action; this.sheet = sheet; }
	@Override
	public void run() {
		switch (action) {
			case 0: {
				// Attaches only once and only while the sheet is alive. attachContainer must set
				// scrollContainer, which is then hidden at once but still laid out.
				if (sheet.scrollContainer == null && (sheet.sheetView != null) && !sheet.isFinished && sheet.getParentActivity() != null) {
					sheet.attachContainer(sheet.sheetView.getPeekHeight(), 0, true);
					sheet.scrollContainer.setVisibility(View.INVISIBLE);
					if (sheet.glowView != null) sheet.glowView.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 1: {
				if (sheet.glowView != null) sheet.glowView.invalidate();
				sheet.refreshGlow();
				break;
			}
			default: sheet.finishSheet(); break;
		}
	}
}
