/*
 * Handles a click on a CloudProfileFragment control. It first gives haptic and animation feedback.
 * Then, for the signed-in user, it posts an AccountUpdateTask to the global background queue,
 * carrying the name gradient's two colours and an ActionResultListener with code 2.
 */
package app.settings;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.voip.AccountUpdateTask;
import org.telegram.ui.web.TaskRunnable;

import app.core.MediaCache;
import app.ui.UiHelper;

public final class CloudProfileClickListener implements View.OnClickListener {
	public final CloudProfileFragment owner;
	public final int startColor;
	public final int endColor;

	public CloudProfileClickListener(final CloudProfileFragment owner, final int startColor, final int endColor) {
		this.owner = owner;
		this.startColor = startColor;
		this.endColor = endColor;
	}

	@Override
	public void onClick(final View v) {
		v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
		UiHelper.animatePress(v);
		final ActionResultListener callback = new ActionResultListener(owner, 2);
		// Reading the cache makes sure MediaCache is initialised first
		final ConcurrentHashMap cache = MediaCache.bitmapCache;
		final long clientUserId = UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
		// A client user id of zero or less means no account is signed in, so the background task
		// is skipped and the callback runs on the UI thread through TaskRunnable code 23.
		if(clientUserId <= 0L) {
			AndroidUtilities.runOnUIThread(new TaskRunnable(callback, 23));
			return;
		}
		// The two gradient colours are forwarded unchanged and in their original order, after the
		// user id.
		Utilities.globalQueue.postRunnable(new AccountUpdateTask(clientUserId, startColor, endColor, callback));
	}
}
