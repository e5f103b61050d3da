/*
 * Builds and immediately shows an undo toast for a stars-sent action tied to one dialog. A button
 * panel holds an undo view with a countdown icon, and the panel is wrapped in a toast container
 * created for the host fragment. Auto-hide is off, so the toast closes through a task posted 3000
 * ms later and through the container's hide hook, both UndoCallback code 0; the undo button uses
 * code 1. dismiss() runs the registered callbacks once and hides the container.
 */
package app.misc;

import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.BulletinBuilder;
import org.telegram.ui.Components.ChatMemberHelper;
import org.telegram.ui.Components.IconView;
import org.telegram.ui.Components.ButtonPanel;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.Components.ToastWrapper;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.ActionBar.ThemeColors;
import app.ui.LayoutParamsFactory;

/**
 * Every field is public, so UndoCallback and callers read and set this state directly.
 */
public final class UndoToast {

    public final ActionBarFragmentHost actionBar;

    public final ButtonPanel buttonPanel;

    public final IconView iconView;

    public final UndoView undoView;

    public final ToastWrapper container;

    public final long dialogId;

    public int state;

    public long startTime;

    public BulletinBuilder bulletinBuilder;

    public final HashSet entries = new HashSet<>();

    public UndoToast(
            ActionBarFragmentHost actionBar,
            long dialogId
    ) {
        this.actionBar = actionBar;
        this.dialogId = dialogId;

        Context context = ContextHelper.getContext(actionBar);

        buttonPanel = new ButtonPanel(context, actionBar.getResourceProvider());
        buttonPanel.setAnimation(R.raw.stars_topup);

        iconView = new IconView(context, actionBar.getResourceProvider());
        // Matches the 3000 ms delay of dismissTask below, so the icon's countdown ends when the
        // toast is dismissed.
        iconView.durationMs = 3000L;
        iconView.setColor(
                ThemeColors.getColor(
                        ThemeColors.keyUndoTimer, actionBar.getResourceProvider()
                )
        );

        undoView = new UndoView(context, actionBar.getResourceProvider(), true, false);
        undoView.setText(LocaleController.getString(R.string.StarsSentUndo));
        undoView.undoAction = new UndoCallback(this, 1);
        // The 20x20 icon sits at the right edge with a 12 dp margin, and the label's 30 dp right
        // padding keeps the text clear of it.
        undoView.addView(iconView, LayoutParamsFactory.create(20, 20, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 12, 0));
        undoView.label.setPadding(
                AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(30), AndroidUtilities.dp(8));

        buttonPanel.setButton(undoView);

        container = ChatMemberHelper.forFragment(actionBar)
                .createToast(buttonPanel, -1);
        // With auto-hide off, the container stays up until dismissTask or an explicit hide closes
        // it.
        container.autoHide = false;
        container.show(true);
        container.onHide = new UndoCallback(this, 0);

        // Field initializers run before the constructor body, so dismissTask is already set here;
        // cancelling first drops any earlier posting of the same runnable before rescheduling it.
        AndroidUtilities.cancelRunOnUIThread(dismissTask);
        AndroidUtilities.runOnUIThread(dismissTask, 3000L);
    }

    public boolean animate = true;

    public final long createdAt = System.currentTimeMillis();

    public final UndoCallback dismissTask = new UndoCallback(this, 0);

    public boolean dismissed, finished;

    /**
     * Each callback runs at most once, on the first dismiss() call that passes the guards.
     */
    public final ArrayList<Runnable> dismissCallbacks = new ArrayList<>();

    // Runs the registered callbacks once and hides the toast.
    public final void dismiss() {
        if (dismissed) return;

        if (finished) return;
        // The flag is set before the callbacks run, so a callback that calls dismiss() again
        // returns at once.
        finished = true;

        // The size is read once, so callbacks added while the loop runs are not run on this call.
        int size = dismissCallbacks.size();
        for (int i = 0; i < size; i++) {
            dismissCallbacks.get(i).run();
        }
        if (undoView != null) {
            container.hide();
        }
    }
}
