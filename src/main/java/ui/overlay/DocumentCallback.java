/*
 * Does no work of its own: all handling lives in the DispatchRunnable built with code 27, this
 * callback's owner and the document.
 */
package ui.overlay;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.DocumentListener;

import app.changelog.DispatchRunnable;

// Hands the received document over to the UI thread.
public final class DocumentCallback implements DocumentListener {
	public final BaseSheetContainer owner;
	public DocumentCallback(BaseSheetContainer container) { owner = container; }
	@Override
	public void onDocument(final TLRPC.Document document) {
		AndroidUtilities.runOnUIThread(new DispatchRunnable(27, owner, document));
	}
}
