/*
 * Runs chat, profile, invite-link and message-check steps by filling each handler object's fields
 * by hand and invoking it through the runners shared from MediaHandlersTest (tr, dr, ar) or
 * through CallbackDispatcher, where an integer kind selects the step. Effects are read back from
 * Pages.top(), the page a step opened, or from the messenger singletons and static fields the
 * steps write to, such as MessagesController, SendMessagesHelper, ChatDialogUtils and
 * ChatMemberHelper. Each test starts with Pages.start and takes its activity from the top page;
 * Pages.idle runs work a step posts for later.
 */
package app.handlers;

import static org.junit.Assert.assertArrayEquals;
import static app.handlers.MediaHandlersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.*;
import org.telegram.ui.Cells.ChatCellMedia;
import org.telegram.ui.Cells.h5_2;
import org.telegram.ui.Components.*;

import androidx.car.app.hardware.common.CarResultStub;
import app.Pages;
import app.changelog.DispatchRunnable;
import app.media.CallbackDispatcher;
import app.media.StatusHandler;
import chats.ChatCallback;
import invites.ImporterDialog;
import invites.InviteImporterHost;
import tags.TagListView;
import tasks.DialogOpenAction;

/** Handlers of the messenger's chats, profiles, invite links and message checks. */
@RunWith(RobolectricTestRunner.class)
public class ChatHandlersTest {
    private Activity activity;

    @Before
    public void start() {
        Pages.start();
        activity = Pages.top().getParentActivity();
    }

    /**
     * Only the id is set, on an empty anonymous subclass of TLRPC.User.
     */
    static TLRPC.User user(long id) {
        TLRPC.User user = new TLRPC.User() {};
        user.id = id;
        return user;
    }

    /**
     * media and action may be null, as most calls below pass them.
     */
    static TLRPC.Message message(int id, org.telegram.tgnet.TLObject media, org.telegram.tgnet.TLObject action) {
        TLRPC.Message m = new TLRPC.Message() {};
        m.id = id;
        m.media = media;
        m.action = action;
        return m;
    }

    @Test
    public void chatStepsOpenTheirPages() {
        // One-element arrays let the lambdas record what they saw.
        boolean[] dismissed = {false};
        // The lambda needs the cast because the parameter is Object; kind 10 runs it and opens the
        // chat for dialog 40.
        tr((Runnable) () -> dismissed[0] = true, 40L, Pages.top(), 10);
        assertTrue(dismissed[0]);
        assertEquals(40, ((ChatFragmentLauncher) Pages.top()).dialogId);

        ChatMessageCallbacks callbacks = new ChatMessageCallbacks();
        callbacks.fragment = Pages.top();
        MessageObject msg = new MessageObject();
        msg.messageOwner = message(8, null, null);
        // Kind 15 opens dialog -300 at the message's id 8.
        tr(callbacks, -300L, msg, 15);
        ChatFragmentLauncher chat = (ChatFragmentLauncher) Pages.top();
        assertTrue(chat.dialogId == -300 && chat.messageId == 8);

        // The cast picks the (target, long, Object, kind) overload; with two plain longs either
        // overload would need one boxing and the call would be ambiguous.
        tr(activity, 0L, (Object) 41L, 19);
        assertEquals(41, ((ChatFragmentLauncher) Pages.top()).dialogId);

        ProfileOpenFragment flow = new ProfileOpenFragment();
        // Kind 22 opens the profile for a user id and, on the second call, for a negative id too;
        // the flow is finished afterwards.
        tr(flow, 5L, Pages.top(), 22);
        assertEquals(5, ((ProfileActivity) Pages.top()).dialogId);
        tr(flow, -6L, Pages.top(), 22);
        assertEquals(-6, ((ProfileActivity) Pages.top()).dialogId);
        assertTrue(flow.finished);
    }

    @Test
    public void chatStepsHandTheirDataToTheMessengerParts() throws Exception {
        MessagesController controller = MessagesController.getInstance(0);
        ChatFragmentLauncher launcher = ChatFragmentLauncher.forDialog(70);
        MessageObject msg = new MessageObject();
        msg.messageOwner = message(9, null, null);
        tr(launcher, 3L, msg, 7);
        // Kind 7 passes the value 3, the launcher's dialog 70 and the message id 9, in that order.
        assertArrayEquals(new Object[]{3L, 70L, 9}, controller.showOnceDeleted);

        ChatShareFragment share = new ChatShareFragment();
        share.launcher = launcher;
        ArrayList<MessageObject> msgs = new ArrayList<>(List.of(msg));
        // This overload takes the Object before the long; the list itself, checked with ==, is
        // sent to dialog 71.
        tr(share, msgs, 71L, 8);
        assertTrue(SendMessagesHelper.getInstance(0).sentMessages == msgs && SendMessagesHelper.getInstance(0).sentTo == 71);

        ChatMemberFragment members = new ChatMemberFragment();
        members.chatId = 5;
        TLRPC.User u = user(3);
        // The member is removed from chat 5, and the value 99 is kept as removedUntil.
        tr(members, 99L, u, 9);
        assertArrayEquals(new Object[]{5L, u}, controller.participantDeleted);
        assertEquals(99, members.removedUntil);

        ChatEnterCallback enter = new ChatEnterCallback();
        tr(enter, 72L, null, 12);
        // Kind 12 opens the dialog selector for 72 with a callback of kind 14 owned by the enter
        // callback.
        assertTrue(ChatDialogUtils.selectorDialogId == 72 && ChatDialogUtils.selectorCallback.owner == enter && ChatDialogUtils.selectorCallback.kind == 14);

        ChatNoticeHelper notice = new ChatNoticeHelper();
        TLRPC.Chat chat = new TLRPC.Chat() {};
        tr(notice, 4L, chat, 14);
        EmojiGroupsHelper groups = new EmojiGroupsHelper();
        TLRPC.TL_messages_emojiGroups fetched = new TLRPC.TL_messages_emojiGroups();
        tr(groups, 123L, fetched, 16);
        // Kind 14 stores the chat with value 4; kind 16 stores the fetched groups with hash 123.
        assertTrue(notice.shownFor == chat && notice.shownValue == 4 && groups.groups == fetched && groups.hash == 123);

        BotRightsFragment rights = new BotRightsFragment();
        rights.botUser = user(2);
        admin.RightsRunnable then = new admin.RightsRunnable();
        // While bot_admin_rights is unset, the follow-up runs at once.
        tr(rights, 123L, then, 17);
        assertTrue(then.ran);
        rights.botUser.bot_admin_rights = new TLRPC.TL_error();
        then.ran = false;
        // Once rights are present the follow-up is not run here; an admin role is requested for
        // -123, the value negated, with the follow-up as its fourth argument.
        tr(rights, 123L, then, 17);
        assertFalse(then.ran);
        assertEquals(-123L, controller.adminRoleSet[0]);
        assertSame(then, controller.adminRoleSet[3]);

        UserLookupTask lookup = new UserLookupTask();
        // The lookup is scheduled, so Pages.idle must run before DelayedRunnable2 records it.
        tr(activity, 9L, lookup, 20);
        Pages.idle();
        assertSame(lookup, DelayedRunnable2.last.task);

        MessagesStorage.getInstance(0).smallGroupsParticipantsCount.put(-7L, 12);
        Map<?, ?>[] counts = {null};
        // Kind 0 reads the small-group counts from storage and hands the map to the callback once
        // idle.
        dr(0, MessagesStorage.getInstance(0), (org.telegram.messenger.Utilities.Callback<Map<?, ?>>) m -> counts[0] = m);
        Pages.idle();
        assertEquals(Map.of(-7L, 12), counts[0]);

        ChatCallback told = new ChatCallback();
        dr(20, told, chat);
        assertSame(chat, told.chat);
        app.handlers.ViewClickHost clicked = new app.handlers.ViewClickHost(activity);
        View[] got = {null};
        // The listener is called with the host itself as the clicked view.
        dr(22, clicked, (View.OnClickListener) v -> got[0] = v);
        assertSame(clicked, got[0]);
        app.handlers.BulletinErrorHost page = new app.handlers.BulletinErrorHost();
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "USER_BANNED";
        // The error text is shown as a toast unchanged.
        dr(23, page, error);
        assertEquals("USER_BANNED", ShadowToast.getTextOfLatestToast());

        EditTextBoldCursor field = new EditTextBoldCursor(activity);
        // Action 0 on the field brings up the soft keyboard.
        ar(field, 0);
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        StatusHandler status = new StatusHandler();
        // Kind 0 with the flag true marks success and keeps the error.
        new CallbackDispatcher(0, status, true).run(null, error);
        assertTrue(status.success && status.error == error);
    }

    @Test
    public void profileResultShowsItsNoticeOrErrorWhileTheProfileIsOpen() {
        ProfileActivity profile = new ProfileActivity(null, null);
        profile.flagSecure = new ProfileActivity.FlagSecure();
        TLRPC.TL_error error = new TLRPC.TL_error();
        new CallbackDispatcher(1, profile, false).run(3, error); // not on screen: no notice
        // Off screen, the secure flag is still refreshed, but no error reaches ChatMemberHelper.
        assertTrue(profile.flagSecure.invalidated && ChatMemberHelper.lastError == null);
        Pages.top().presentFragment(profile);
        new CallbackDispatcher(1, profile, false).run(3, error);
        assertSame(error, ChatMemberHelper.lastError);
        // Result 1 without an error shows a notice.
        new CallbackDispatcher(1, profile, false).run(1, null);
        assertNotNull(ChatMemberHelper.lastShown);
        profile.finishFragment();
        profile.flagSecure.invalidated = false;
        ChatMemberHelper.lastShown = null;
        // After the profile closes, result 2 neither refreshes the flag nor shows anything.
        new CallbackDispatcher(1, profile, false).run(2, null);
        assertFalse(profile.flagSecure.invalidated || ChatMemberHelper.lastShown != null);
        // Static state is reset so later tests start without an error.
        ChatMemberHelper.lastError = null;
    }

    @Test
    public void emojiPreviewShowsOnlyTheItemItWasScheduledFor() {
        ChatEmojiPreview preview = new ChatEmojiPreview(activity);
        ChatPreviewLayout layout = preview.layout = new ChatPreviewLayout(activity);
        ChatPreviewItem item = preview.currentItem = new ChatPreviewItem();
        item.info.index = 4;
        item.bounds = new RectF(100, 100, 200, 300);
        layout.touchX = 100;
        layout.touchY = 200;
        preview.targetId = 9;
        preview.progress = 0.7f;
        // Only a call carrying the targetId 9 applies the item; 8 leaves the layout untouched.
        tr(preview, 8L, item, 13);
        assertNull(layout.activeItem);
        tr(preview, 9L, item, 13);
        // Applying resets progress to 0, records the item's index 4 and starts an animator.
        assertTrue(layout.activeItem == item && layout.activeIndex == 4 && preview.progress == 0f && layout.animator != null);
        assertEquals(0.25f, layout.fractionX, 0f);
        // fractionY is the touch point within the bounds: (200 - 100) / (300 - 100) = 0.5.
        assertEquals(0.5f, layout.fractionY, 0f);
    }

    @Test
    public void liveLocationsKeepOnlyLiveMessagesAndScheduleOneRefresh() {
        LiveLocationFragment page = new LiveLocationFragment();
        TLRPC.messages_Messages res = new TLRPC.messages_Messages() {};
        TLRPC.Message live = message(1, new TLRPC.TL_messageMediaGeoLive(), null);
        res.messages.addAll(List.of(message(2, null, null), live, message(3, null, null)));
        tr(page, res, 50L, 21); // no request pending: dropped
        assertNull(page.applied);
        page.pendingRequest = new Object();
        tr(page, res, 50L, 21);
        // Of messages 2, 1 and 3 only the geo-live one is applied, while the cache stores the full
        // list for dialog 50 and the change is posted with 50.
        assertEquals(List.of(live), page.applied);
        assertTrue(page.locationController.locationsCache.stored == res.messages && page.locationController.locationsCache.storedFor == 50);
        assertEquals(50L, MediaHandlersTest.lastPosted(NotificationCenter.getInstance(0), NotificationCenter.liveLocationsCacheChanged)[0]);
        LiveLocationTask refresh = page.refreshTask;
        // A second reply keeps the existing refresh task, so only one refresh, of kind 4, is
        // pending.
        tr(page, res, 50L, 21);
        assertTrue(refresh != null && refresh == page.refreshTask && refresh.kind == 4);
    }

    @Test
    public void messageChecksFormatCountAndTestTheirInput() {
        // Kind 0 formats tenths as a percentage: 125 gives 12.5%.
        assertEquals("12.5%", new DialogOpenAction(0).run(125));
        MessageObject msg = new MessageObject();
        assertEquals(false, new DialogOpenAction(1).run(null));
        // Kind 1 is false for null and for a message without a fact check.
        assertEquals(false, new DialogOpenAction(1).run(msg));
        msg.factCheck = "checked";
        msg.effect = "confetti";
        assertEquals(true, new DialogOpenAction(1).run(msg));
        assertEquals(true, new DialogOpenAction(2).run(msg));
        // Kinds 3 and 4 spell a count in hours or in minutes.
        assertEquals("24 Hours", new DialogOpenAction(3).run(24));
        assertEquals("5 Minutes", new DialogOpenAction(4).run(5));
        View plain = new View(activity);
        // Kind 5 accepts a plain view but rejects the media cell and a view tagged -33024.
        assertEquals(true, new DialogOpenAction(5).run(plain));
        assertEquals(false, new DialogOpenAction(5).run(new ChatCellMedia(activity)));
        plain.setTag(-33024);
        assertEquals(false, new DialogOpenAction(5).run(plain));
        // Kinds 12 and 13 accept the tg: resolve link and reject empty text or another scheme.
        for (int kind : new int[]{12, 13}) {
            assertEquals(false, new DialogOpenAction(kind).run(""));
            assertEquals(true, new DialogOpenAction(kind).run("tg:resolve?domain=abc"));
            assertEquals(false, new DialogOpenAction(kind).run("nothing:here"));
        }
    }

    @Test
    public void inviteImporterPreviewOpensOnceOrTheProfileWhenItCannot() {
        InviteImporterHost host = new InviteImporterHost();
        host.fragment = Pages.top();
        TLRPC.TL_chatInviteImporter importer = new TLRPC.TL_chatInviteImporter();
        importer.user_id = 7;
        importer.about = "let me in";
        TLRPC.User applicant = user(7);
        applicant.photo = new TLRPC.TL_error();
        host.users.put(7, applicant);
        h5_2 cell = new h5_2(activity);
        cell.importer = importer;
        cell.avatarImageView = new ImageView(activity);
        // The cell is given a parent before the runnable runs.
        new dn0(activity).addView(cell);
        DispatchRunnable open = new DispatchRunnable(21, host, cell);
        // The applicant has a photo, so a preview dialog opens with the request's about text and
        // the cell's avatar view.
        open.run();
        ImporterDialog preview = host.dialog;
        assertTrue(preview.isShowing() && preview.importer == importer && preview.avatarView == cell.avatarImageView);
        assertEquals("let me in", preview.aboutView.getText().toString());
        assertEquals(View.VISIBLE, preview.aboutView.getVisibility());
        // Running again while the dialog exists keeps the same dialog.
        open.run();
        assertSame(preview, host.dialog);

        applicant.photo = null;
        // Without a photo there is no preview: the request is marked handled and the applicant's
        // profile opens with removeFragmentOnChatOpen false.
        open.run();
        assertTrue(host.handled);
        ProfileActivity profile = (ProfileActivity) Pages.top();
        assertTrue(profile.dialogId == 7 && !profile.removeFragmentOnChatOpen);
    }

    @Test
    public void copyTagsAndPassedPairsReachTheirTargets() {
        app.handlers.ClipboardHost copier = new app.handlers.ClipboardHost();
        copier.owner.fragment = Pages.top();
        // Kind 26 puts the text on the clipboard and toasts TextCopied.
        dr(26, copier, "@someone");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("@someone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("TextCopied", ShadowToast.getTextOfLatestToast());

        TagListView tags = new TagListView(activity);
        // Kind 16 adds the tag and invalidates the view.
        dr(16, tags, "work");
        assertEquals(List.of("work"), tags.items);
        assertTrue(shadowOf(tags).wasInvalidated());

        Map.Entry<String, Object> entry = new HashMap.SimpleEntry<>("k", null);
        // Kind 11 passes the entry and 5 through to CarResultStub.
        dr(11, entry, 5);
        assertArrayEquals(new Object[]{entry, 5}, CarResultStub.last);
    }
}
