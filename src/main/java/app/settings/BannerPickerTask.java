/*
 * Runs one of two actions for CloudProfileFragment, picked by the action code given at
 * construction. Code 0 opens the system chooser for any image type so a banner can be picked. Any
 * other code starts a background load for the signed-in user that reports back through an
 * ActionResultListener built with code 4.
 */
package app.settings;

import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.web.TaskRunnable;

import app.core.MediaCache;
import app.tasks.BannerRemoveTask;

public final class BannerPickerTask implements Runnable {
	public final int action;
	public final CloudProfileFragment owner;

	public BannerPickerTask(final CloudProfileFragment owner, final int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public void run() {
		switch(action) {
			case 0: {
				final android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Android hands the chosen image back to the fragment's onActivityResult under
				// request code 7711, so whatever reads that result must check for the same code.
				owner.startActivityForResult(android.content.Intent.createChooser(intent, "Выберите баннер"), 7711);
				return;
			}
			default: {
				final ActionResultListener callback = new ActionResultListener(owner, 4);
				// Reading the cache makes sure MediaCache is initialised first
				final ConcurrentHashMap cache = MediaCache.bitmapCache;
				final long clientUserId = UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
				// A client user id of zero or less means no account is signed in, so the loader is
				// skipped and the callback runs on the UI thread through TaskRunnable code 22.
				if(clientUserId <= 0L) {
					AndroidUtilities.runOnUIThread(new TaskRunnable(callback, 22));
				} else {
					Utilities.globalQueue.postRunnable(new BannerRemoveTask(clientUserId, callback));
				}
				return;
			}
		}
	}
}
