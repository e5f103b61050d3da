/*
 * A single click listener class whose action, fixed at construction, selects what a click does to
 * target. Most actions cast target to one specific holder type and then dismiss, run, toggle or
 * refresh it. The target must be of the type the chosen action expects, or the cast throws
 * ClassCastException at click time. Any action outside 0..28 falls to the default branch, which
 * treats target as a ListHolder.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import app.misc.ActionRunnable;
import app.changelog.PopupController;
import app.handlers.GiftDialog;
import app.handlers.SheetController;
import app.handlers.SheetDialog;
import app.misc.BottomDialog;
import app.misc.BoostState;
import app.misc.CallbackRunnable;
import app.misc.DismissableDialog;
import app.misc.PremiumSheetFragment;
import app.misc.ShareController;
import app.misc.ShareDialog;
import app.misc.SimpleDialog;
import app.misc.StatusDialog;
import app.misc.TaskRunnable;
import app.misc.WalletController;
import app.settings.BasePageFragment;
import app.ui.UiHelper;
import callbacks.CallbackHolder;
import chips.ChipHolder;
import currency.CurrencyAmounts;
import currency.CurrencyType;
import dialogs.ConfirmDialogFactory;
import links.LinkOpener;
import lists.ClickableHolder;
import lists.ListHolder;
import lists.ListPresenter;
import lists.ListState;
import lists.ReloadController;
import lists.RunnableTask;
import popups.PopupHolder;
import ui.overlay.ProfileHolder;
import widgets.AlertDialogHolder;
import widgets.AnimatedViewHolder;
import widgets.AnimationListener;
import widgets.RefreshController;
import widgets.ToggleClickHandler;
import widgets.ToggleController;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.p2_2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.Components.cv;
import org.telegram.ui.kw0;
import org.telegram.ui.t20;

/** Click listener that dispatches on the action index. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick and so also decides which type target must have.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                LinkOpener.open((Activity) target, "https://t.me/ExampleChannel");
                break;
            case 1:
                ((PopupController) (PopupHolder) target).dialog.dismiss();
                break;
            case 2:
                BasePageFragment fragment = (BasePageFragment) target;
                UiHelper.animatePress(view);
                fragment.finishFragment();
                break;
            case 3:
                Runnable loadRunnable = ((CallbackHolder) target).callback;
                // The callback may be null, in which case the click does nothing.
                if (loadRunnable != null) {
                    loadRunnable.run();
                }
                break;
            case 4:
                ((SheetDialog) target).dismiss();
                break;
            case 5:
                ((SheetController) target).dismiss();
                break;
            case 6:
                // Opens PremiumSheetFragment as a sheet only when the gift count is positive and
                // LaunchActivity.getFragmentHost() returns a host; otherwise the click does nothing. Case 18
                // applies the same rule to a BoostState count.
                if (((GiftDialog) target).state.count > 0L) {
                    BaseFragment host = LaunchActivity.getFragmentHost();
                    if (host != null) {
                        p2_2 params = new p2_2();
                        params.a = true;
                        host.showAsSheet(new PremiumSheetFragment(), params);
                    }
                }
                break;
            case 7:
                ((ProfileHolder) target).host.host.fragment.presentFragment(new PremiumPreviewFragment(0, "qr_emoji"));
                break;
            case 8:
                ChipHolder holder = (ChipHolder) target;
                // Only an active chip reacts; clicks on an inactive one are ignored.
                if (holder.active) {
                    holder.select();
                }
                break;
            case 9:
                ((SimpleDialog) target).dismiss();
                break;
            case 10:
                ((StatusDialog) target).dismiss();
                break;
            case 11:
                WalletController wallet = (WalletController) target;
                // Resets the amount to zero and switches currency: TON becomes STARS, any other
                // currency becomes TON. The amount field is emptied afterwards.
                wallet.setAmount(CurrencyAmounts.of(0L,
                        wallet.amount.currency == CurrencyType.TON ? CurrencyType.STARS : CurrencyType.TON), true, false, true);
                wallet.amountField.setText("");
                break;
            case 12:
                ((DismissableDialog) target).dismiss();
                break;
            case 13:
                ((CallbackRunnable) target).run();
                break;
            case 14:
                ((CallbackRunnable) target).run();
                break;
            case 15:
                ShareController controller = (ShareController) target;
                new ShareDialog(controller.context, controller.content).show();
                break;
            case 16:
                ((BottomDialog) target).dismiss();
                break;
            case 17:
                ((TaskRunnable) target).run();
                break;
            case 18:
                if (((BoostState) ((t20) target).d).count > 0L) {
                    BaseFragment host = LaunchActivity.getFragmentHost();
                    if (host != null) {
                        p2_2 params = new p2_2();
                        params.a = true;
                        host.showAsSheet(new PremiumSheetFragment(), params);
                    }
                }
                break;
            case 19:
                ToggleController toggle = (ToggleController) target;
                // Flips the current checked state.
                toggle.setChecked(!toggle.checked, true);
                break;
            case 20:
                ((RefreshController) target).refresh();
                break;
            case 21:
                ((AlertDialogHolder) target).dismiss();
                // The alert is dismissed first, then a ConfirmDialogFactory dialog built with 14
                // and false is shown on the current host, if there is one.
                BaseFragment host = LaunchActivity.getFragmentHost();
                if (host != null) {
                    host.showDialog(new ConfirmDialogFactory(host, 14, false));
                }
                break;
            case 22:
                ToggleClickHandler toggleClick = (ToggleClickHandler) target;
                toggleClick.onClick(toggleClick.view);
                break;
            case 23:
                AnimatedViewHolder animatedHolder = (AnimatedViewHolder) target;
                // Fades the overlay to fully transparent over 150 ms; an AnimationListener with
                // mode 0 receives the animation callbacks.
                animatedHolder.owner.overlay.animate()
                        .alpha(0.0f)
                        .setDuration(150L)
                        .setListener(new AnimationListener(animatedHolder, 0))
                        .start();
                break;
            case 24:
                ((ActionRunnable) target).run();
                break;
            case 25:
                ClickableHolder clickableHolder = (ClickableHolder) target;
                cv bottomSheet = clickableHolder.bottomSheet;
                bottomSheet.d();
                bottomSheet.k(true);
                RunnableTask task = clickableHolder.pendingTask;
                // Removes the task from the UI-thread queue before running it, so it runs once now
                // instead of again later from the queue.
                AndroidUtilities.cancelRunOnUIThread(task);
                task.run();
                break;
            case 26:
                ((ReloadController) target).reload();
                break;
            case 27:
                ListPresenter.handleClick((ListPresenter) target);
                break;
            case 28:
                ((kw0) target).run();
                break;
            default:
                // Calls the list callback with 5, but only when the state is enabled and has a
                // callback.
                ListState state = ((ListHolder) target).state;
                if (state.enabled && state.callback != null) {
                    state.callback.run(5);
                }
                break;
        }
    }
}
