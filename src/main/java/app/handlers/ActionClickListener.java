/*
 * Handles a click by running one of fourteen cases, chosen by actionId, on three objects captured
 * when the listener is built. Each case casts target, param1 and param2 to the types it expects,
 * so the constructor and the actionId must agree: a mismatch throws ClassCastException only when
 * the view is clicked. Cases either delegate to a static helper, start an asynchronous task with a
 * callback, or build and show a dialog or popup. No state is kept between clicks beyond the four
 * final fields.
 */
package app.handlers;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BotWebViewVibrationEffect;
import org.telegram.messenger.GiftAuctionController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.h1_2;
import org.telegram.ui.ActionBar.k3_2;
import org.telegram.ui.ActionBar.k6_2;
import org.telegram.ui.ActionBar.o6_2;
import org.telegram.ui.Components.a90;
import org.telegram.ui.Components.lw;
import org.telegram.ui.Components.ss;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.f5_2;

import app.changelog.ScrollRestorer;
import app.misc.ClickAction;
import app.misc.ConfirmAction;
import app.misc.PaymentSheet;
import app.misc.ResultCallback;
import app.misc.ShareDialog;
import app.misc.TransferAction;

import currency.CurrencyType;

import app.stories.IdCallback;
import app.stories.RefreshController;
import app.stories.StoryHolder;
import app.stories.StoryHost;
import app.stories.StoryMenu;
import app.stories.StoryOptions;
import app.stories.StoryPanel;

import app.editor.AlbumSelector;
import app.editor.LoadingView;
import app.editor.PhotoCell;
import app.editor.PhotoEditorView;
import app.editor.PhotoPicker;
import app.editor.PeriodOption;
import app.editor.PeriodPicker;
import app.editor.ReloadController;
import app.editor.SelectListener;
import app.editor.StoryEntry;

import app.colors.ColorItem;
import app.colors.ColorPopup;

import app.callbacks.ItemCallback;

// Runs one of several click actions, chosen by actionId, on the stored objects.
public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object param1;
    public final Object param2;

    /**
     * Argument order differs from field order: actionId comes last here. Any actionId outside
     * 0–13, negative ones included, falls to the default photo-editor colour case.
     */
    public ActionClickListener(Object target, Object param1, Object param2, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            // The new ThemeColors is shown before the DialogOpenAction is dismissed, so the new
            // window appears before the old one closes.
            case 0: {
                DialogOpenAction dialog = (DialogOpenAction) target;
                Context context = (Context) param1;
                GiftAuctionController.Auction auction = (GiftAuctionController.Auction) param2;
                new ThemeColors(context, null, null, auction).show();
                dialog.dismiss();
                return;
            }
            // Cases 1 to 3 only unpack the captured objects and hand them to static helpers; the
            // boolean[] is passed through unchanged, so the helper can read or write its element.
            case 1:
                ThemeColors.apply((ThemeColors) target, (boolean[]) param1, (k6_2) param2);
                return;
            case 2:
                ThemeSheet.apply((ThemeSheet) target, (Context) param1, (k6_2) param2);
                return;
            case 3:
                ThemeSheet.revert((ThemeSheet) target, (boolean[]) param1, (k6_2) param2);
                return;
            case 4: {
                GiftSheet giftSheet = (GiftSheet) target;
                a90 options = (a90) param1;
                // Calls u() on the a90 first, then runs a GiftActionTask built with mode 0 through
                // the sheet's host, passing null as the first argument to execute.
                TL_stars.SavedStarGift gift = (TL_stars.SavedStarGift) param2;
                options.u();
                GiftActionHost host = giftSheet.host;
                GiftActionTask task = new GiftActionTask(giftSheet, gift, 0);
                host.execute(null, task);
                return;
            }
            case 5:
                PaymentSheet paymentSheet = (PaymentSheet) target;
                Context context = (Context) param1;
                k6_2 resourcesProvider = (k6_2) param2;
                // Only a STARS currency opens the ShareDialog; for any other currency the click
                // does nothing.
                if (paymentSheet.details.currency == CurrencyType.STARS) {
                    ShareDialog sheet = new ShareDialog(context, resourcesProvider);
                    sheet.show();
                    return;
                }
                return;
            case 6:
                TransferAction transferAction = (TransferAction) target;
                k3_2 transferDialog = (k3_2) param1;
                LoadingView transferLoadingView = (LoadingView) param2;
                // Swipe dismissal is turned off and the loading state shown before the action
                // runs, so the dialog cannot be swiped away while the result is pending. The
                // ResultCallback receives the same dialog and view to act on when the action
                // finishes.
                transferDialog.setCanDismissWithSwipe(false);
                transferLoadingView.setLoading(true);
                transferAction.run(new ResultCallback(transferDialog, transferLoadingView, 0));
                return;
            // Same steps as case 6, but for a ConfirmAction, with 1 instead of 0 as the last
            // ResultCallback argument.
            case 7:
                ConfirmAction confirmAction = (ConfirmAction) target;
                k3_2 confirmDialog = (k3_2) param1;
                LoadingView confirmLoadingView = (LoadingView) param2;
                confirmDialog.setCanDismissWithSwipe(false);
                confirmLoadingView.setLoading(true);
                confirmAction.run(new ResultCallback(confirmDialog, confirmLoadingView, 1));
                return;
            case 8:
                IdCallback idCallback = (IdCallback) target;
                long[] id = (long[]) param1;
                k3_2 dialog = (k3_2) param2;
                // The id is read from the array at click time, so any value written to id[0] after
                // construction is the one passed. The array must have at least one element, and
                // the callback runs before the dialog is dismissed.
                idCallback.run(id[0]);
                dialog.dismiss();
                return;
            case 9:
                StoryHolder holder = (StoryHolder) target;
                StoryEntry entry = (StoryEntry) param1;
                TL_stories.StoryItem storyItem = (TL_stories.StoryItem) param2;
                StoryPanel panel = holder.panel;
                panel.applyStory(entry, storyItem);
                // The panel's handle may be null, in which case only applyStory takes effect.
                ss handle = panel.handle;
                if (handle != null) handle.a();
                return;
            case 10:
                StoryHolder galleryHolder = (StoryHolder) target;
                h1_2 actionBarView = (h1_2) param1;
                RefreshController refreshController = (RefreshController) param2;
                // Haptic feedback is given even when no helper is returned by BulletinFactory.X() and no hint
                // is shown.
                actionBarView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                BulletinFactory helper = BulletinFactory.X();
                if (helper != null) {
                    // The tagged part of the localized hint is linked to a ClickAction with code
                    // 17 built on the same holder and refresh controller.
                    helper.Q(R.raw.ic_save_to_gallery, 36, AndroidUtilities.replaceSingleTag(
                        LocaleController.getString(R.string.SaveStoryToGalleryPremiumHint),
                        new ClickAction(17, galleryHolder, refreshController)
                    )).j();
                    return;
                }
                return;
            case 11:
                StoryMenu storyMenu = (StoryMenu) target;
                ArrayList items = (ArrayList) param1;
                a90 options = (a90) param2;
                StoryHost host = storyMenu.host;
                // The list is built with an ItemCallback of code 10 on this menu and anchored to
                // the host's anchor view; u() on the a90 is called after show.
                new lw(new ItemCallback(storyMenu, 10), host.getContext(), host.anchor, items).show();
                options.u();
                return;
            case 12:
                ReloadController reloadController = (ReloadController) target;
                FrameLayout container = (FrameLayout) param1;
                StoryOptions actionBarMenu = (StoryOptions) param2;
                a90 popup = reloadController.popup;
                // A new popup is built only when none exists or its D() returns false; otherwise
                // the click is ignored.
                if (popup == null || !popup.D()) {
                    PeriodOption option24Hours = new PeriodOption(reloadController, 0);
                    boolean isPremium = UserConfig.getInstance(reloadController.currentAccount).isPremium();
                    // optionPremium stays null for premium users, but it is read only on the
                    // non-premium branch below, so the null is never passed on.
                    PeriodOption optionPremium = isPremium ? null : new PeriodOption(reloadController, 1);
                    reloadController.popup = a90.F(container, actionBarMenu, reloadController.theme);
                    int titleTopMargin = AndroidUtilities.dp(200);
                    String title = LocaleController.getString("StoryPeriodHint");
                    reloadController.popup.p(13, titleTopMargin, title);
                    reloadController.popup.k();
                    // Reads exactly four entries, so PeriodPicker.PERIODS must hold at least four.
                    // Each entry is in seconds: 86400 gives period / 3600 = 24 and the plural
                    // label for 24 hours, while Integer.MAX_VALUE takes the "keep" label instead.
                    for (int i = 0; i < 4; i++) {
                        int period = PeriodPicker.PERIODS[i];
                        a90 currentPopup = reloadController.popup;
                        String key = period == Integer.MAX_VALUE ? LocaleController.getString("StoryPeriodKeep") :
                            LocaleController.formatPluralString("Hours", period / 3600);

                        int labelColorKey = o6_2.E8;
                        currentPopup.b(0, null, key, labelColorKey, labelColorKey,
                            new ScrollRestorer(option24Hours, period, 8));

                        // Without premium, every period except 24 hours and "keep" gets the premium action
                        Runnable optionSecondaryAction;
                        if (!isPremium && period != 86400 && period != Integer.MAX_VALUE) {
                            optionSecondaryAction = new ScrollRestorer(optionPremium, period, 9);
                        } else {
                            optionSecondaryAction = null;
                        }
                        currentPopup.M(optionSecondaryAction);

                        // L() is called right after the entry whose index equals selectedIndex has
                        // been added.
                        if (reloadController.selectedIndex == i) {
                            reloadController.popup.L();
                        }
                    }
                    reloadController.popup.s = 0;
                    reloadController.popup.Z();
                    return;
                }
                return;
            case 13:
                // Toggles one photo in the selector's shared selectedPhotos list: tapping a
                // selected photo always removes it, and adding is refused once the limit would be
                // passed.
                PhotoPicker photoPicker = (PhotoPicker) target;
                MediaController.PhotoEntry photo = (MediaController.PhotoEntry) param1;
                PhotoCell cell = (PhotoCell) param2;
                AlbumSelector selector = photoPicker.selector;
                ArrayList list = selector.selectedPhotos;
                if (list.contains(photo)) {
                    list.remove(photo);
                } else {
                    // With maxCount 10 and ten photos already selected, 11 > 10, so the photo is
                    // not added. The cell shakes and the device vibrates instead, and the list is
                    // not refreshed.
                    if (list.size() + 1 > selector.maxCount) {
                        // The offset's sign is flipped on each refused tap, so repeated refusals
                        // shake in alternating directions.
                        selector.shakeOffset = -selector.shakeOffset;
                        AndroidUtilities.shakeViewSpring(cell, selector.shakeOffset);
                        BotWebViewVibrationEffect.APP_ERROR.vibrate();
                        return;
                    }
                    list.add(photo);
                }
                // The visible rows and the picker are refreshed only after the list has actually
                // changed.
                AndroidUtilities.updateVisibleRows(selector.listView);
                selector.refresh();
                return;
            default:
                PhotoEditorView editor = (PhotoEditorView) target;
                Context popupContext = (Context) param1;
                ColorItem colorItem = (ColorItem) param2;
                // When colour picking is allowed, a ColorPopup is built from the editor's colors
                // and stored on the editor. Its select and dismiss handlers both receive the
                // clicked ColorItem.
                if (editor.canPickColor) {
                    ColorPopup colorPopup = new ColorPopup(popupContext, editor.colors);
                    editor.colorPopup = colorPopup;
                    colorPopup.setAnchor(editor.anchor.view, 2);
                    colorPopup.onSelect = new SelectListener(editor, colorItem);
                    colorPopup.onDismiss = new f5_2(5, editor, colorItem);
                    colorPopup.show();
                    return;
                }
                // When colour picking is not allowed, the pending action runs if one is set;
                // otherwise the click does nothing.
                Runnable pendingAction = editor.pendingAction;
                if (pendingAction != null) {
                    pendingAction.run();
                    return;
                }
                return;
        }
    }
}
