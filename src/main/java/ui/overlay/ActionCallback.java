/*
 * Dispatches on a fixed action code. Code 0 opens the String argument as a link in the parent
 * activity. Any other code expects a Uri and shows a saved-to-gallery toast on the sheet view.
 */
package ui.overlay;

import android.net.Uri;

import links.LinkOpener;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.Utilities;

public final class ActionCallback implements Utilities.Callback {
	public final int action;
	public final SheetDialog sheet;
	public ActionCallback(SheetDialog sheet, int action) { this.action = action; this.sheet = sheet; }
	@Override
	public void run(Object arg) {
		switch (action) {
			case 0: {
				final String link = (String) arg;
				// A sheet with no parent activity opens nothing.
				if (sheet.getParentActivity() == null) return;
				LinkOpener.open(sheet.getParentActivity(), link);
				break;
			}
			default: {
				final Uri uri = (Uri) arg;
				// No toast is shown before the sheet view exists or after the sheet is finished.
				if (sheet.sheetView == null || sheet.isFinished) return;
				final SheetView sheetView = sheet.sheetView;
				final int resId = R.drawable.msg_download;
				final String message = LocaleController.getString(R.string.QrSavedToGallery);
				sheetView.showToast(resId, message, null);
				break;
			}
		}
	}
}
