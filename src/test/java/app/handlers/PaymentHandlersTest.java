/*
 * Robolectric tests that drive payment-related click and callback handlers by their integer action
 * codes and check what each one visibly does: dialogs shown or dismissed, pages pushed onto Pages,
 * toasts, NotificationCenter posts and fields changed on test doubles. Before each test, start()
 * sets up the page stack and takes its activity. The two click helpers wrap a target and an action
 * number in a dispatcher and fire it with a null view, so one handler class is exercised once per
 * code. Helpers imported from MediaHandlersTest cover the other dispatch shapes.
 */
package app.handlers;

import static app.handlers.MediaHandlersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.GiftAuctionController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.k3_2;
import org.telegram.ui.ChatFragmentLauncher;
import org.telegram.ui.Components.a90;
import org.telegram.ui.Components.ft0;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Wallet.CollectiblesLoader;
import org.telegram.ui.jo;
import org.telegram.ui.t20;

import app.Pages;
import app.changelog.ChannelBoostHost;
import app.core.ClickDispatcher;
import app.editor.LoadingView;
import app.media.CallbackDispatcher;
import app.misc.*;
import currency.CurrencyAmounts;
import currency.CurrencyType;
import linking.GiftPickerCallback;
import sheets.SheetHolder;
import tasks.DialogOpenAction;

/** Handlers of the messenger's gifts, giveaways and boosts, wallet and Stars payments. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHandlersTest {
    /**
     * Parent activity of the top page after Pages.start(); it serves as the context for views and
     * dialogs and as the source of started intents.
     */
    private Activity activity;

    @Before
    public void start() {
        // Runs first so that Pages.top() returns the page whose parent activity the tests use.
        Pages.start();
        activity = Pages.top().getParentActivity();
    }

    /**
     * The clicked View is passed as null, so these tests only reach handler code that ignores it.
     */
    private static void click(Object target, int action) {
        new ClickDispatcher(target, action).onClick(null);
    }

    /**
     * Variant for handlers that capture two extra values, such as a context and a state object,
     * next to the action code.
     */
    private static void click(Object target, Object first, Object second, int action) {
        new ActionClickListener(target, first, second, action).onClick(null);
    }

    @Test
    public void giftSheetsOpenHandOverAndRunTheirActions() {
        app.handlers.DialogOpenAction previous = new app.handlers.DialogOpenAction();
        // Code 0 is expected to show a ThemeColors dialog and to dismiss the sheet it was opened
        // from, recorded in previous.dismissed.
        click(previous, activity, new GiftAuctionController.Auction(), 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeColors && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(previous.dismissed);
        ThemeColors auction = (ThemeColors) ShadowDialog.getLatestDialog();
        ThemeSheet theme = new ThemeSheet();
        // A one-element array gives the apply and revert actions a shared object to compare: codes
        // 1 and 3 must receive this same instance, as the identity checks below require.
        boolean[] state = {false};
        click(auction, state, null, 1);
        click(theme, activity, null, 2);
        click(theme, state, null, 3);
        assertTrue(auction.applied == state && theme.appliedIn == activity && theme.reverted == state);

        GiftSheet sheet = new GiftSheet();
        a90 options = new a90();
        TL_stars.SavedStarGift gift = new TL_stars.SavedStarGift() {};
        // Code 4 closes the options menu and hands the gift to a task executed by the sheet's
        // host, with mode 0.
        click(sheet, options, gift, 4);
        GiftActionTask task = sheet.host.executed;
        assertTrue(options.dismissed && task.sheet == sheet && task.gift == gift && task.mode == 0);

        SavedGiftHost saved = new SavedGiftHost();
        saved.placeholder = new View(activity);
        // The placeholder follows gift.unsaved: true makes it VISIBLE, false makes it GONE rather
        // than INVISIBLE.
        gift.unsaved = true;
        dr(24, saved, gift);
        assertEquals(View.VISIBLE, saved.placeholder.getVisibility());
        gift.unsaved = false;
        dr(24, saved, gift);
        assertEquals(View.GONE, saved.placeholder.getVisibility());

        ft0 page = new ft0();
        TL_stars.TL_starGiftCollection collection = new TL_stars.TL_starGiftCollection();
        collection.title = "Mine";
        dr(25, page, collection);
        org.telegram.ui.web.c2_2 open = (org.telegram.ui.web.c2_2) page.shownAction;
        assertTrue("Mine".equals(page.shownTitle) && open.kind == 3 && open.first == page && open.second == collection);

        GiftListFragment list = new GiftListFragment();
        GiftPickerCallback picker = new GiftPickerCallback();
        // (1L << 32) + 5 is 4294967301; the expected selection of 5 is what a cast of that value
        // to int gives, and the picker callback must also be notified.
        tr(list, (1L << 32) + 5, picker, 27);
        assertTrue(picker.picked);
        assertEquals(5, list.selected);
        boolean[] closed = {false};
        // After selecting 6, the handler must also run the given Runnable, which flips closed[0].
        tr(list, 6L, (Runnable) () -> closed[0] = true, 28);
        assertTrue(list.selected == 6 && closed[0]);

        ActionBarDialog selector = new ActionBarDialog(activity);
        selector.show();
        // Task 14 must both hide the selector and post didStartedMultiGiftsSelector.
        new org.telegram.ui.web.TaskRunnable(selector, 14).run();
        assertFalse(selector.isShowing());
        NotificationCenter center = NotificationCenter.getInstance(UserConfig.selectedAccount);
        // Only the newest recorded post is read, so events posted earlier do not affect the
        // result.
        assertEquals(NotificationCenter.didStartedMultiGiftsSelector, center.posted.get(center.posted.size() - 1).id);
    }

    @Test
    public void giftDialogOpensPremiumWithGiftsLeftAndTheProfileGifts() {
        GiftDialog dialog = new GiftDialog();
        // Code 6 opens the premium sheet only when the dialog still has gifts left: before count
        // is set nothing is pushed, and with count 3 the sheet is.
        click(dialog, 6);
        assertFalse(Pages.top() instanceof PremiumSheetFragment);
        dialog.state.count = 3;
        click(dialog, 6);
        assertTrue(Pages.top() instanceof PremiumSheetFragment);

        Boolean[] answer = {null};
        // Callback 25 must dismiss the dialog, answer false and open the profile of dialog 77 with
        // openGifts set.
        tr(dialog, 77L, (Utilities.Callback<Boolean>) b -> answer[0] = b, 25);
        assertTrue(dialog.dismissed && Boolean.FALSE.equals(answer[0]));
        ProfileActivity profile = (ProfileActivity) Pages.top();
        assertTrue(profile.dialogId == 77 && profile.openGifts);
    }

    @Test
    public void giveawaysAndBoostsShowTheirNoticeAndOpenTheirPages() {
        TL_stars.TL_starsGiveawayOption option = new TL_stars.TL_starsGiveawayOption();
        option.stars = 500;
        dr(1, new jo(), option);
        // The expected text puts the star count of 500 on its second line, shown for LENGTH_LONG.
        assertEquals("Giveaway sent\n500 StarsGiveawaySentPopupInfo", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ChannelBoostHost channel = new ChannelBoostHost();
        channel.channelId = 12;
        TL_stories.PrepaidGiveaway giveaway = new TL_stories.PrepaidGiveaway() {};
        dr(2, channel, giveaway);
        NotificationCenter center = NotificationCenter.getInstance(UserConfig.selectedAccount);
        NotificationCenter.Posted posted = center.posted.get(center.posted.size() - 1);
        assertEquals(NotificationCenter.boostByChannelCreated, posted.id);
        // channelId 12 must arrive as a Long, because an Integer 12 would not equal 12L in this
        // list comparison; TRUE and the giveaway object follow in that order.
        assertEquals(Arrays.asList(12L, Boolean.TRUE, giveaway), Arrays.asList(posted.args));

        t20 holder = new t20();
        BoostState boosts = new BoostState();
        holder.d = boosts;
        // Code 18 opens the premium sheet only after the boost count is set to 2, not before.
        click(holder, 18);
        assertFalse(Pages.top() instanceof PremiumSheetFragment);
        boosts.count = 2;
        click(holder, 18);
        assertTrue(Pages.top() instanceof PremiumSheetFragment);

        // The dialog sits in a one-element array that the handler reads; after callback 29 it must
        // be hidden and a chat opened at dialog -100 and the boost's giveaway message 31.
        ActionBarDialog[] boostDialog = {new ActionBarDialog(activity)};
        boostDialog[0].show();
        TL_stories.Boost boost = new TL_stories.Boost() {};
        boost.giveaway_msg_id = 31;
        tr(boostDialog, -100L, boost, 29);
        assertFalse(boostDialog[0].isShowing());
        ChatFragmentLauncher chat = (ChatFragmentLauncher) Pages.top();
        assertTrue(chat.dialogId == -100 && chat.messageId == 31);
    }

    /**
     * Builds an item known only by its address; the merge test expects items with the same address
     * to count as one.
     */
    private static TL_wallet.nftItem nft(String address) {
        TL_wallet.nftItem item = new TL_wallet.nftItem();
        item.address = address;
        return item;
    }

    /**
     * Transaction that moves the item at the given address, still waiting when pending is true.
     */
    private static TL_wallet.walletTransaction transfer(String address, boolean pending) {
        TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
        t.nft = nft(address);
        t.pending = pending;
        return t;
    }

    @Test
    public void walletMergesCollectiblesDropsSentOnesAndBuildsItsRequests() {
        CollectiblesLoader loader = new CollectiblesLoader();
        loader.nftItems.addAll(List.of(nft("A"), nft("B")));
        // sent is a finished transfer of an item absent from the list, waiting is its pending
        // twin, and kept refers to item A.
        TL_wallet.walletTransaction sent = transfer("X", false), waiting = transfer("X", true), kept = transfer("A", false);
        loader.transactions.addAll(List.of(sent, waiting, kept));
        loader.loading = true;
        TL_wallet.nftItems page = new TL_wallet.nftItems();
        TL_wallet.nftItem newB = nft("B");
        page.items.addAll(List.of(newB, nft("C")));
        // An empty next_offset is expected to mark the end of the list, giving endReached true.
        page.next_offset = "";
        // Merging the page replaces B in place with the new object and appends C, so the size goes
        // from 2 to 3; the finished transfer is removed while waiting and kept stay, and the
        // loader ends loaded, at the end, not loading, with requestId -1 and one update.
        new CallbackDispatcher(2, loader, false).run(page, null);
        assertEquals(3, loader.nftItems.size());
        assertSame(newB, loader.nftItems.get(1));
        assertEquals("C", ((TL_wallet.nftItem) loader.nftItems.get(2)).address);
        assertEquals(List.of(waiting, kept), loader.transactions);
        assertTrue(loader.loaded && loader.endReached && !loader.loading && loader.requestId == -1 && loader.updates == 1);

        // With true as the third argument and neither response nor error, a fixed message is set
        // and loaded and endReached are cleared.
        new CallbackDispatcher(2, loader, true).run(null, null);
        assertEquals("Could not load collectibles", loader.errorText);
        assertFalse(loader.loaded || loader.endReached);
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "FLOOD_WAIT";
        // A server error supplies its own text; updates reaches 3 after the two failures, and the
        // three merged items stay.
        new CallbackDispatcher(2, loader, false).run(null, error);
        assertTrue("FLOOD_WAIT".equals(loader.errorText) && loader.updates == 3 && loader.nftItems.size() == 3);

        // Actions 7, 8 and 9 put the same password object into their wallet requests, and 9 also
        // asks for a new wallet.
        TLRPC.InputCheckPasswordSRP srp = new TLRPC.InputCheckPasswordSRP() {};
        assertSame(srp, ((TL_wallet.disableBackup) new DialogOpenAction(7).run(srp)).password);
        assertSame(srp, ((TL_wallet.exportSecretPhrase) new DialogOpenAction(8).run(srp)).password);
        TL_wallet.replaceWallet replace = (TL_wallet.replaceWallet) new DialogOpenAction(9).run(srp);
        assertTrue(replace.password == srp && replace.wallet instanceof TL_wallet.inputWalletNew);
        // Action 6 turns the number 1500 into "1500", 10 passes "2.5" through, and 11 accepts "0:"
        // followed by 64 hex characters but rejects "0:abc".
        assertEquals("1500", new DialogOpenAction(6).run(1500));
        assertEquals("2.5", new DialogOpenAction(10).run("2.5"));
        assertEquals(true, new DialogOpenAction(11).run("0:" + "ab".repeat(32)));
        assertEquals(false, new DialogOpenAction(11).run("0:abc"));
    }

    @Test
    public void walletAmountSwitchesCurrencyAndItsSheetCloses() {
        WalletController wallet = new WalletController();
        wallet.amountField = new TextView(activity);
        wallet.amountField.setText("12");
        wallet.amount = CurrencyAmounts.of(12, CurrencyType.TON);
        // Code 11 toggles the currency: TON with 12 becomes STARS with 0 and an empty field, and a
        // second click returns to TON.
        click(wallet, 11);
        assertTrue(wallet.amount.currency == CurrencyType.STARS && wallet.amount.amount == 0);
        assertEquals("", wallet.amountField.getText().toString());
        click(wallet, 11);
        assertSame(CurrencyType.TON, wallet.amount.currency);

        WalletController[] slot = {null};
        // The runnable is built before the slot is filled, so it must read slot[0] when it runs,
        // not when it is created.
        ActionRunnable close = new ActionRunnable(slot, 1);
        slot[0] = wallet;
        close.run();
        assertTrue(wallet.dismissed);
    }

    @Test
    public void starsTermsPurchaseAndTransfersOpenAndWaitForTheirResult() {
        // TermsView starts the terms page from the activity, ShareDialog from the application, so
        // each is checked on its own shadow.
        ar(new TermsView(activity), 3);
        assertEquals("https://example.org/stars-terms", shadowOf(activity).getNextStartedActivity().getDataString());
        ar(new ShareDialog(activity, null), 4);
        assertEquals("https://example.org/stars-terms", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        SheetHolder premium = new SheetHolder();
        premium.sheet = "not a premium sheet";
        ar(premium, 2); // a failed cast is swallowed

        PaymentSheet payment = new PaymentSheet();
        payment.details = CurrencyAmounts.of(5, CurrencyType.TON);
        // Code 5 shows a ShareDialog only for a Stars amount; a TON amount leaves it unshown.
        click(payment, activity, null, 5);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        payment.details = CurrencyAmounts.of(5, CurrencyType.STARS);
        click(payment, activity, null, 5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShareController share = new ShareController();
        share.context = activity;
        // Code 15 shows a dialog in the controller's context.
        click(share, 15);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        k3_2 sheet = new k3_2(activity);
        LoadingView button = new LoadingView();
        TransferAction transfer = new TransferAction();
        // Code 6 blocks swipe dismissal, puts the button into loading and passes sheet and button
        // to a callback of kind 0; code 7 on ConfirmAction uses kind 1.
        click(transfer, sheet, button, 6);
        assertTrue(!sheet.canDismissWithSwipe && button.loading);
        assertTrue(transfer.callback.dialog == sheet && transfer.callback.loadingView == button && transfer.callback.kind == 0);
        ConfirmAction confirm = new ConfirmAction();
        click(confirm, new k3_2(activity), new LoadingView(), 7);
        assertEquals(1, confirm.callback.kind);
    }
}
