/*
 * Turns scanned text into a username and resolves it for one account, handing the result to a
 * ResolveCallback bound to the fragment. When extraction yields nothing, it posts an event task to
 * the UI thread instead. The other scanner callbacks do nothing: there is no hint, MRZ results are
 * ignored and custom input is never consumed.
 */
package ui.overlay;

import android.text.TextUtils;

import callbacks.ResolveCallback;

import links.LinkOpener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MrzRecognizer;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.ScanInput;
import org.telegram.ui.ScanListener;
import org.telegram.ui.Wallet.WalletEventTask;

public final class UsernameScanListener implements ScanListener {
	public final int accountId;
	public final ActionBarFragmentHost fragment;
	public UsernameScanListener(int account, ActionBarFragmentHost host) { accountId = account; fragment = host; }
	@Override
	public void onScanned(String text) {
		final String username = LinkOpener.extractUsername(text);
		// Covers both a null and an empty extraction result.
		if (TextUtils.isEmpty(username)) {
			AndroidUtilities.runOnUIThread(new WalletEventTask(15));
			return;
		}
		MessagesController.getInstance(accountId).getUserNameResolver().resolve(username, new ResolveCallback(fragment, 7));
	}
	@Override
	public void onMrzResult(MrzRecognizer.Result result) {
	}
	@Override
	public String getHint() {
		return null;
	}
	@Override
	public boolean onCustomInput(String action, ScanInput data) {
		return false;
	}
	@Override
	public void onDismiss() {
	}
}
