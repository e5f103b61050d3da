/*
 * Runs one of many small deferred actions. The action is picked by kind when run() executes, and
 * it works on a target object, one extra argument and one long value, all fixed at construction.
 * Each case casts target and arg to the types it expects, so a caller must pair each kind with
 * matching objects or run() throws ClassCastException. Several cases first check that the captured
 * state is still current, so a stale task does nothing. Others post follow-up work to the UI
 * thread. Instances share no state, and all fields are final.
 */
package tasks;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.HapticFeedbackConstants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.SharedPrefsHelper;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.video.VideoFramesRewinder;
import org.telegram.messenger.voip.NativeInstance;
import org.telegram.messenger.voip.VideoCapturerDevice;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.ActionBar.ActionBarCallback;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.ChatDialogUtils;
import org.telegram.ui.Components.ChatEmojiPreview;
import org.telegram.ui.Components.ChatEnterCallback;
import org.telegram.ui.Components.ChatMemberHelper;
import org.telegram.ui.Components.ChatMessageCallbacks;
import org.telegram.ui.Components.ChatNoticeHelper;
import org.telegram.ui.Components.ChatPreviewItem;
import org.telegram.ui.Components.ChatPreviewLayout;
import org.telegram.ui.Components.ChatSelectCallback;
import org.telegram.ui.Components.EmojiGroupsHelper;
import org.telegram.ui.Components.ResultDeliveryTask;
import org.telegram.ui.Components.ValueAnimatorUpdater;
import org.telegram.ui.Components.WebViewConfirmTask;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.LaunchActivityBase;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.BotRightsFragment;
import org.telegram.ui.ChatMemberFragment;
import org.telegram.ui.DelayedRunnable2;
import org.telegram.ui.DelayedRunnable;
import org.telegram.ui.UserLookupTask;
import org.telegram.ui.ChatFragmentLauncher;
import org.telegram.ui.LiveLocationFragment;
import org.telegram.ui.AdminRoleRunnable;
import org.telegram.ui.ConferenceCallFragment;
import org.telegram.ui.ProfileOpenFragment;
import org.telegram.ui.ChatShareFragment;
import org.telegram.ui.LiveLocationTask;
import sync.LongArrayTask;
import call.CallListener;
import call.CallManager;
import call.CallSession;
import call.CallTimeoutTask;
import pipeline.CaptureEventTask;
import capture.CaptureSession;
import capture.CaptureState;
import admin.RightsRunnable;
import player.PlaybackEvent;
import player.PlayerCore;
import player.PlayerHolder;
import dispatch.EventDispatcher;
import dispatch.EventSnapshot;
import notice.EventNotice;
import session.MediaSession;
import payment.PaymentTask;
import media.MediaInfo;
import linking.GiftPickerCallback;
import app.changelog.DispatchRunnable;
import app.core.AppSettings;
import app.core.ImageBuffer;
import app.core.MediaCache;
import app.core.ResultCallback;
import app.handlers.GiftDialog;
import app.misc.GiftListFragment;
import app.settings.ActionResultListener;

public final class TaskRunnable implements Runnable {

        // fields

        public final int kind;
        /**
         * The object whose methods or state the chosen case acts on. Its type depends on kind; for
         * example, the default case expects a one-element ActionBarDialog array.
         */
        public final Object target;
        /**
         * The second object for the case, cast to a per-kind type such as a listener, message,
         * callback, response or exception. Some cases accept null here and skip the work that
         * needs it.
         */
        public final Object arg;
        /**
         * A per-case long: a timestamp, sequence number, dialog, user or chat id, hash, gift id or
         * progress value, depending on kind.
         */
        public final long value;

        // construction

        public TaskRunnable(Object target, long value, Object arg, int kind) {
            this.kind = kind;
            this.target = target;
            this.value = value;
            this.arg = arg;
        }

        /**
         * Takes arg before value, the reverse of the other constructor. It sets exactly the same
         * fields.
         */
        public TaskRunnable(Object target, Object arg, long value, int kind) {
            this.kind = kind;
            this.target = target;
            this.arg = arg;
            this.value = value;
        }

        /**
         * Dispatches on kind. Any kind outside 0 to 28 falls through to the default case, which
         * opens a giveaway message.
         */
        @Override
        public final void run() {
            switch (kind) {
                case 0: {
                    long[] target = (long[]) this.target;
                    long timestampMicros = value;
                    final LongArrayTask task = (LongArrayTask) arg;

                    // The value goes into slot 0 of the shared array before the task runs, so the
                    // task reads the new timestamp. The array must have at least one element.
                    target[0] = timestampMicros;
                    task.run();
                    break;
                }
                case 1: {
                    CallSession outer = (CallSession) this.target;
                    CallListener listener = (CallListener) arg;
                    long resultValue = value;
                    // only the listener that is still current may finish the session
                    if (outer.listener == listener) {
                        // The pending timeout is cancelled and cleared first, so it cannot fire
                        // after the session is finished here.
                        final CallTimeoutTask timeout = (CallTimeoutTask) outer.timeoutTask;
                        if (timeout != null) {
                            AndroidUtilities.cancelRunOnUIThread(timeout);
                            outer.timeoutTask = null;
                        }

                        // The global CallManager is released and cleared while holding its lock,
                        // so other threads holding the lock see either the old manager or null.
                        synchronized (CallManager.lock) {
                            CallManager current = CallManager.current;
                            if (current != null) {
                                current.release();
                                CallManager.current = null;
                            }
                        }

                        // The listener is cleared before its callback runs. A repeated run of this
                        // task then fails the identity check above and does nothing.
                        outer.listener = null;
                        listener.callback.run(resultValue);
                        outer.onEnded();
                    }
                    break;
                }
                case 2: {
                    CaptureEventTask task = (CaptureEventTask) this.target;
                    long sessionSeq = value;
                    Exception error = (Exception) arg;

                    CaptureSession session = (CaptureSession) task.session;
                    // errors from an older capture run are ignored
                    if (sessionSeq != session.sequence) {
                        break;
                    } else {
                        // For the matching run, the pending reference is dropped before the error
                        // is handled.
                        session.pending = null;
                        CaptureState state = session.state;
                        // While the session is neither RELEASED nor ERROR, the error goes through
                        // fail(). Otherwise the session has already ended, so the error is only
                        // logged and the session is released and reset.
                        if (state != CaptureState.RELEASED && state != CaptureState.ERROR) {
                            session.fail(error);
                            break;
                        } else {
                            session.logger.error("capture error after session end", error);
                            session.release();
                            session.reset();
                            break;
                        }
                    }
                }
                case 3:
                    // Hands the frame list and the value to the rewinder's static helper; arg must
                    // be an ArrayList.
                    VideoFramesRewinder.applyFrames((VideoFramesRewinder) this.target, (ArrayList) arg, value);
                    break;
                case 4:
                    // Passes the value and the int array to the native instance's static helper.
                    NativeInstance.deliverTexture((NativeInstance) this.target, value, (int[]) arg);
                    break;
                case 5: {
                    // Forwards the value and the string to the capturer's static notify helper.
                    VideoCapturerDevice.notifyNative((VideoCapturerDevice) this.target, value, (String) arg);
                    break;
                }
                case 6:
                    // Same as kind 5, but it forwards a Point size instead of a string.
                    VideoCapturerDevice.notifyNativeSize((VideoCapturerDevice) this.target, value, (Point) arg);
                    break;
                case 7: {
                    ChatFragmentLauncher chatFragmentLauncher = (ChatFragmentLauncher) this.target;
                    long expected = value;
                    MessageObject msg = (MessageObject) arg;
                    // Runs the controller's show-once delete for this message id in the launcher's
                    // dialog, with the value as its first argument.
                    chatFragmentLauncher.getMessagesController().doDeleteShowOnceTask(expected, chatFragmentLauncher.dialogId, msg.getId());
                    break;
                }
                case 8: {

                    ChatShareFragment chatShareFragment = (ChatShareFragment) this.target;
                    ArrayList messages = (ArrayList) arg;
                    long dialogId = value;

                    // Sends to the dialog id in value, using the account of the share fragment's
                    // launcher.
                    ChatFragmentLauncher fragment = chatShareFragment.launcher;
                    // The literal flags and zeros are the fixed send options on this path. The
                    // launcher's send dialog id and thread id go last, and handleSent then
                    // receives the send result together with the fragment.
                    ChatDialogUtils.handleSent(SendMessagesHelper.getInstance(ChatFragmentLauncher.accountOf(fragment)).sendMessage(
                            messages,
                            dialogId,
                            false,
                            false,
                            true,
                            0,
                            0,
                            null,
                            -1,
                            0L,
                            fragment.getDialogIdForSend(),
                            fragment.threadId
                    ), fragment, null);
                    break;
                }
                case 9: {
                    ChatMemberFragment chatMemberFragment = (ChatMemberFragment) this.target;
                    TLRPC.User user = (TLRPC.User) arg;

                    long remainingUntil = value;

                    // The participant is removed first, and onMemberRemoved receives the value.
                    // The removal dialog is shown only when the fragment still has a chat, the
                    // user is non-null and canRemove allows it.
                    chatMemberFragment.getMessagesController().deleteParticipantFromChat(chatMemberFragment.chatId, user);
                    chatMemberFragment.onMemberRemoved(remainingUntil);
                    if (chatMemberFragment.chat != null && user != null) {
                        if (ChatMemberHelper.canRemove(chatMemberFragment)) {
                            ChatMemberHelper.createRemoveDialog(
                                    chatMemberFragment,
                                    user,
                                    chatMemberFragment.chat.title
                            ).show();
                        }
                    }
                    break;
                }
                case 10: {
                    Runnable dismiss = (Runnable) this.target;
                    long openDialogId = value;
                    ActionBarFragmentHost host = (ActionBarFragmentHost) arg;

                    // Both parts are optional. A null dismiss action or a null host is skipped, so
                    // the dialog can close without navigating anywhere.
                    if (dismiss != null) {
                        dismiss.run();
                    }
                    if (host != null) {
                        // Opens the chat for the dialog id held in value.
                        host.presentFragment(ChatFragmentLauncher.forDialog(openDialogId));
                    }
                    break;
                }
                case 11: {
                    ChatActivityEnterView enterView = (ChatActivityEnterView) this.target;
                    WebViewConfirmTask confirmTask = (WebViewConfirmTask) arg;
                    long lastHandledBotId = value;

                    int unused = ChatActivityEnterView.defaultState;
                    // Runs the confirmed action, then records in the account's preferences that
                    // the confirmation for the bot id in value has been shown.
                    confirmTask.run();
                    SharedPrefsHelper.setWebViewConfirmShown(enterView.currentAccount, lastHandledBotId, true);
                    break;
                }
                case 12: {
                    ChatEnterCallback chatEnterCallback = (ChatEnterCallback) this.target;
                    long dialogId = value;
                    ActionBarCallback host = (ActionBarCallback) arg;

                    // Shows a selector for the dialog id in value. The choice is reported back to
                    // chatEnterCallback through a ChatSelectCallback of kind 14.
                    ChatDialogUtils.showSelector(
                            chatEnterCallback.getContext(),
                            dialogId,
                            new ChatSelectCallback(chatEnterCallback, 14),
                            host
                    );
                    break;
                }
                case 13: {
                    ChatEmojiPreview chatEmojiPreview = (ChatEmojiPreview) this.target;
                    long targetId = value;
                    ChatPreviewItem item = (ChatPreviewItem) arg;
                    ChatPreviewLayout chatPreviewLayout = chatEmojiPreview.layout;
                    ValueAnimator valueAnimator;
                    // act only if the preview still shows the item this task was scheduled for
                    if (!chatPreviewLayout.host.isClosing && chatEmojiPreview.targetId == targetId && chatEmojiPreview.currentItem == item) {
                        // Makes the scheduled item active and resets progress to 0, so the 200 ms
                        // animator below runs the transition from the start.
                        chatPreviewLayout.activeItem = chatEmojiPreview.currentItem;
                        chatPreviewLayout.activeIndex = chatPreviewLayout.activeItem.info.index;
                        chatPreviewLayout.animating = false;
                        chatEmojiPreview.progress = 0.0f;
                        chatEmojiPreview.invalidate();
                        // Any earlier animator is cancelled before the new one replaces it, so the
                        // old one stops updating progress.
                        valueAnimator = chatPreviewLayout.animator;
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                        }
                        chatPreviewLayout.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        chatPreviewLayout.animator.addUpdateListener(new ValueAnimatorUpdater(chatEmojiPreview, 0));
                        chatPreviewLayout.animator.setDuration(200L);
                        chatPreviewLayout.animator.start();
                        ChatPreviewItem activeItem = chatPreviewLayout.activeItem;
                        int index = activeItem.currentIndex();
                        RectF boundsOf = activeItem.boundsOf(index);
                        RectF contentBounds = chatPreviewLayout.activeItem.contentBounds();
                        // fractionX takes the touch position inside the item bounds, adds 0.5 and
                        // halves the sum. A touch at the left edge gives 0.25, at the center 0.5,
                        // and at the right edge 0.75.
                        chatPreviewLayout.fractionX = (((chatPreviewLayout.touchX - boundsOf.left) / boundsOf.width() + 0.5f) / 2.0f);
                        // fractionY is the plain relative position: 0 at the top edge and 1 at the
                        // bottom.
                        chatPreviewLayout.fractionY = ((chatPreviewLayout.touchY - boundsOf.top) / boundsOf.height());
                        chatPreviewLayout.sourceWidth = contentBounds.width();
                        chatPreviewLayout.sourceHeight = contentBounds.height();

                        // Haptic feedback is best effort. Any exception is swallowed, so the
                        // preview state set above stays in place.
                        try {
                            chatPreviewLayout.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        } catch (Exception ignored) {}
                    }
                    break;
                }
                case 14: {
                    // Delegates to the helper's static method with the value and the chat.
                    ChatNoticeHelper.showNotice((ChatNoticeHelper) this.target, value, (TLRPC.Chat) arg);
                    break;
                }
                case 15: {
                    ChatMessageCallbacks chatMessageCallbacks = (ChatMessageCallbacks) this.target;
                    MessageObject message = (MessageObject) arg;
                    long groupId = value;

                    // Hands the message id and the value to forMessage and presents the result
                    // through the callbacks' fragment.
                    chatMessageCallbacks.fragment.presentFragment(ChatFragmentLauncher.forMessage(
                            message.getId(),
                            groupId
                    ));
                    break;
                }
                case 16: {
                    EmojiGroupsHelper emojiGroupsHelper = (EmojiGroupsHelper) this.target;
                    TLRPC.TL_messages_emojiGroups groups = (TLRPC.TL_messages_emojiGroups) arg;
                    long hash = value;

                    // Passes the fetched groups and their hash to the helper's static apply
                    // method.
                    EmojiGroupsHelper.applyGroups(emojiGroupsHelper, groups, hash);
                    break;
                }
                case 17: {
                    BotRightsFragment botRightsFragment = (BotRightsFragment) this.target;
                    long serverCallbackData = value;
                    RightsRunnable onDone = (RightsRunnable) arg;

                    // When the bot declares admin rights, they are applied through
                    // setUserAdminRole, with onDone and an AdminRoleRunnable wrapping onDone as the two
                    // trailing callbacks. With no declared rights, onDone runs directly.
                    if (botRightsFragment.botUser.bot_admin_rights != null) {
                        TLRPC.User awaitedUser = botRightsFragment.getMessagesController().getUser(botRightsFragment.botUserId);
                        // The value is negated before it becomes the first argument, so a stored
                        // 123 arrives as -123.
                        botRightsFragment.getMessagesController().setUserAdminRole(-serverCallbackData, awaitedUser, botRightsFragment.botUser.bot_admin_rights, null,
                                false, botRightsFragment, true, true, null,
                                onDone, new AdminRoleRunnable(onDone, 2)
                        );
                    } else {
                        onDone.run();
                    }
                    break;
                }
                case 18: {
                    ConferenceCallFragment conferenceCallFragment = (ConferenceCallFragment) this.target;
                    TLRPC.Updates updates = (TLRPC.Updates) arg;

                    long userId = value;
                    // 0 means no message id was found. The call info is only updated for a
                    // non-zero id.
                    int messageId = 0;

                    // find the id of the message that carries the conference call invite
                    TLRPC.Update head = updates.update;
                    // A single update is checked directly. Otherwise the update list is scanned,
                    // and the first matching entry ends the scan.
                    if (head instanceof TL_update.TL_updateNewMessage) {
                        TLRPC.Message message = ((TL_update.TL_updateNewMessage) head).message;
                        if (message != null && message.action instanceof TLRPC.TL_messageActionConferenceCall) {
                            messageId = message.id;
                        }
                    } else if (head instanceof TL_update.TL_updateMessageID) {
                        // An updateMessageID entry is used as is, without looking at the message
                        // it refers to.
                        messageId = ((TL_update.TL_updateMessageID) head).id;
                    } else if (updates.updates != null) {
                        for (int i = 0; i < updates.updates.size(); i++) {
                            head = updates.updates.get(i);
                            if (head instanceof TL_update.TL_updateNewMessage) {
                                TLRPC.Message message = ((TL_update.TL_updateNewMessage) head).message;
                                if (message != null && message.action instanceof TLRPC.TL_messageActionConferenceCall) {
                                    messageId = message.id;
                                    break;
                                }
                            } else if (head instanceof TL_update.TL_updateMessageID) {
                                messageId = ((TL_update.TL_updateMessageID) head).id;
                                break;
                            }
                        }
                    }
                    // Maps the invited user in value to the found message id, then refreshes the
                    // call UI.
                    if (conferenceCallFragment.callInfo != null && messageId != 0) {
                        ((ChatObject.Call) conferenceCallFragment.callInfo).invitedUsersMessageIds.put(
                                userId,
                                ChatObject.Call.InvitedUser.make(messageId)
                        );
                        conferenceCallFragment.updateCallUi(true);
                    }
                    break;
                }
                case 19: {
                    LaunchActivity launchActivity = (LaunchActivity) this.target;
                    Long userId = (Long) arg;
                    long openDialogId = value;

                    // Nothing happens when there is no fragment host.
                    ActionBarFragmentHost actionBarFragmentHost = LaunchActivity.getFragmentHost();
                    if (actionBarFragmentHost != null) {
                        // The Long in arg is the dialog to open. A follow-up carrying the
                        // launcher, the value and the chat is posted 250 ms later, but only when
                        // the negated id resolves to a chat.
                        ChatFragmentLauncher chatFragmentLauncher = ChatFragmentLauncher.forDialog(userId);
                        actionBarFragmentHost.presentFragment(chatFragmentLauncher);
                        TLRPC.Chat chat = MessagesController.getInstance(launchActivity.currentAccount).getChat(-userId);
                        if (chat != null) {
                            AndroidUtilities.runOnUIThread(
                                    new DelayedRunnable(chatFragmentLauncher, openDialogId, chat, 0),
                                    250L
                            );
                        }
                    }
                    break;
                }
                case 20: {
                    LaunchActivityBase launchActivityBase = (LaunchActivityBase) this.target;
                    long openDialogId = value;
                    UserLookupTask lookupTask = (UserLookupTask) arg;
                    Pattern pattern = LaunchActivity.linkPattern;
                    // Reads the user for the id in value from local storage on the thread running
                    // this task. The result is then handed, together with the lookup task, to a
                    // runnable on the UI thread.
                    TLRPC.User user = MessagesStorage.getInstance(launchActivityBase.currentAccount).getUser(openDialogId);
                    AndroidUtilities.runOnUIThread(new DelayedRunnable2(launchActivityBase, user, lookupTask, 14));
                    break;
                }
                case 21: {
                    LiveLocationFragment liveLocationFragment = (LiveLocationFragment) this.target;
                    TLObject response = (TLObject) arg;
                    long requestDialogId = value;

                    // The response is applied only while pendingRequest is set; otherwise it is
                    // dropped.
                    if (liveLocationFragment.pendingRequest != null) {
                        TLRPC.messages_Messages messages = (TLRPC.messages_Messages) response;
                        // keep only live location messages
                        for (int i2 = 0; i2 < messages.messages.size(); i2++) {
                            TLRPC.Message msg = messages.messages.get(i2);
                            if (!(msg.media instanceof TLRPC.TL_messageMediaGeoLive)) {
                                messages.messages.remove(i2);
                                i2--;
                            }
                        }
                        // Users and chats are stored and cached before the filtered messages are
                        // stored under the dialog id in value. Listeners are then notified, and
                        // the fragment shows the locations.
                        liveLocationFragment.getMessagesStorage().putUsersAndChats(messages.users, messages.chats, true, true);
                        liveLocationFragment.getMessagesController().putUsers(messages.users, false);
                        liveLocationFragment.getMessagesController().putChats(messages.chats, false);
                        liveLocationFragment.getLocationController().locationsCache.store(messages.messages, requestDialogId);
                        liveLocationFragment.getNotificationCenter().postNotificationName(NotificationCenter.liveLocationsCacheChanged, requestDialogId);
                        liveLocationFragment.applyLocations(messages.messages);

                        liveLocationFragment.getLocationController().markLiveLoactionsAsRead(liveLocationFragment.dialogId);

                        // Only one refresh is scheduled at a time. A new task is posted 5 s later
                        // only when refreshTask is null.
                        if (liveLocationFragment.refreshTask == null) {
                            liveLocationFragment.refreshTask = new LiveLocationTask(liveLocationFragment, 4);
                            AndroidUtilities.runOnUIThread(liveLocationFragment.refreshTask, 5000L);
                        }
                    }
                    break;
                }
                case 22: {
                    ProfileOpenFragment profileOpenFragment = (ProfileOpenFragment) this.target;
                    long userId = value;
                    ActionBarFragmentHost profileHost = (ActionBarFragmentHost) arg;

                    Bundle args = new Bundle();
                    // positive ids are users, negative ids are chats
                    if (userId > 0) {
                        args.putLong("user_id", userId);
                    } else {
                        args.putLong("chat_id", -userId);
                    }
                    profileHost.presentFragment(new ProfileActivity(args, null));
                    // finishFlow(false) runs only after the profile has been presented.
                    profileOpenFragment.finishFlow(false);
                    break;
                }
                case 23: {
                    // loads the stored banner of a user; the given buffer is passed on if loading fails
                    ImageBuffer buffer = (ImageBuffer) this.target;
                    long userId = value;
                    final ResultCallback callback = (ResultCallback) arg;

                    // The GET runs synchronously on the thread running this task. Only the final
                    // callback is moved to the UI thread.
                    try {
                        byte[] response = MediaCache.sendHttpRequest(
                                "GET",
                                AppSettings.buildUserUrl(userId),
                                null
                        );
                        // The fetch time for userId is recorded even when the response turns out null
                        // or empty.
                        MediaCache.timestampCache.put(userId, System.currentTimeMillis());
                        if (response != null) {
                            String text = new String(response, StandardCharsets.UTF_8).trim();
                            // An empty body or the literal text null leaves buffer as it was, so
                            // the callback receives the original target.
                            if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
                                JSONObject root = new JSONObject(text);
                                String rawBase64 = root.optString("b64", "");
                                int[] colors = null;

                                Bitmap avatar = null;
                                if (!rawBase64.isEmpty()) {
                                    byte[] avatarBytes = Base64.decode(rawBase64, Base64.DEFAULT);
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    // An inSampleSize of 2 decodes at half width and half height,
                                    // a quarter of the pixels. For example, an 800x400 image
                                    // becomes 400x200.
                                    opts.inSampleSize = 2;
                                    avatar = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length, opts);
                                }

                                JSONArray gradientArr = root.optJSONArray("gradient");
                                // Both gradient colors must parse to non-zero values; otherwise
                                // colors stays null.
                                if (gradientArr != null && gradientArr.length() >= 2) {
                                    int startColor = MediaCache.parseColor(gradientArr.optString(0));
                                    int endColor = MediaCache.parseColor(gradientArr.optString(1));
                                    if (startColor != 0 && endColor != 0) {
                                        colors = new int[]{startColor, endColor};
                                    }
                                }

                                root.optLong("t", 0L);

                                // The new buffer replaces the original only after parsing
                                // succeeded. A throwable before this line leaves the original in
                                // place.
                                buffer = new ImageBuffer(avatar, colors);

                                try {
                                    MediaCache.bitmapCache.put(userId, buffer);
                                } catch (Throwable ignored) {}
                            }
                        }
                    } catch (Throwable ignored) {}

                    // The callback always runs on the UI thread, receiving either the new buffer
                    // or the original target.
                    AndroidUtilities.runOnUIThread(new DispatchRunnable(9, callback, buffer));
                    break;
                }
                case 24: {
                    // uploads the image at the given uri as the user's banner
                    Uri avatarUri = (Uri) this.target;
                    long userId = value;
                    ActionResultListener callback = (ActionResultListener) arg;

                    boolean success;
                    try {
                        // A null encoding counts as failure, and no request is sent.
                        String base64 = MediaCache.encodeImageToBase64(avatarUri);
                        if (base64 == null) {
                            success = false;
                        } else {
                            // Seconds since the epoch are used for both t and banner.
                            long now = System.currentTimeMillis() / 1000L;
                            JSONObject body = new JSONObject();
                            body.put("u", userId);
                            body.put("t", now);
                            body.put("banner", now);
                            body.put("b64", base64);

                            byte[] response = MediaCache.sendHttpRequest(
                                    "PATCH",
                                    AppSettings.buildUserUrl(userId),
                                    body.toString().getBytes(StandardCharsets.UTF_8)
                            );

                            // Any non-null response counts as success. After a success, userId's
                            // recorded fetch time is removed.
                            success = (response != null);
                            if (success) {
                                try {
                                    MediaCache.timestampCache.remove(Long.valueOf(userId));
                                } catch (Throwable ignored) {}
                            }
                        }
                    } catch (Throwable ignored) {
                        success = false;
                    }

                    // The outcome is reported on the UI thread. Any throwable above reports false.
                    AndroidUtilities.runOnUIThread(new ResultDeliveryTask(12, callback, success));
                    break;
                }
                case 25: {
                    GiftDialog giftDialog = (GiftDialog) this.target;
                    long sentinel = value;
                    Utilities.Callback<Boolean> callback = (Utilities.Callback<Boolean>) arg;

                    // Without a fragment host, the dialog stays open and the callback is not run.
                    ActionBarFragmentHost host = LaunchActivity.getFragmentHost();
                    if (host != null) {
                        giftDialog.dismiss();
                        if (callback != null) {
                            // The callback receives false before the profile is presented.
                            callback.run(false);
                        }

                        Bundle args = new Bundle();
                        // The value is used as user_id, with the open_gifts flag set.
                        args.putLong("user_id", sentinel);
                        args.putBoolean("open_gifts", true);
                        host.presentFragment(new ProfileActivity(args, null));
                    }
                    break;
                }
                case 26: {
                    PaymentTask paymentTask = (PaymentTask) this.target;
                    Object key = arg;
                    long progress = value;
                    MediaSession mediaSession = (MediaSession) paymentTask.session;

                    String tag = MediaInfo.tag;
                    PlayerCore playerCore = ((PlayerHolder) mediaSession).core;

                    EventDispatcher dispatcher = playerCore.dispatcher;
                    // The same snapshot goes to dispatch and into the notice, along with arg as
                    // the key and value as the progress.
                    EventSnapshot snapshot = dispatcher.snapshot();

                    dispatcher.dispatch(snapshot, 26, new EventNotice(snapshot, key, progress));
                    Object currentKey = playerCore.activeSource;
                    // Uses reference equality: the playback event is posted only when arg is the
                    // exact object the core has as its active source.
                    if (currentKey == key) {
                        playerCore.eventBus.post(26, new PlaybackEvent(0));
                    }
                    break;
                }
                case 27: {
                    GiftListFragment giftListFragment = (GiftListFragment) this.target;
                    long giftId = value;
                    GiftPickerCallback callback = (GiftPickerCallback) arg;

                    // The picker callback runs before the gift is selected. Kind 28 does the
                    // reverse: it selects first and then runs its optional runnable.
                    callback.onPicked();
                    // The value is narrowed to int, so only its low 32 bits reach selectGift.
                    giftListFragment.selectGift((int) giftId, giftListFragment.getContext(), true);
                    break;
                }
                case 28: {
                    GiftListFragment giftListFragment = (GiftListFragment) this.target;
                    long giftId = value;
                    Runnable onClosed = (Runnable) arg;

                    // The null check lets callers omit the closing action.
                    giftListFragment.selectGift((int) giftId, giftListFragment.getContext(), true);
                    if (onClosed != null) {
                        onClosed.run();
                    }
                    break;
                }
                default: {
                    ActionBarDialog[] boostDialogHolder = (ActionBarDialog[]) this.target;
                    TL_stories.Boost giveawayBoost = (TL_stories.Boost) arg;
                    long boostDialogId = value;

                    // Slot 0 is read at run time, so it holds whatever dialog was stored there by
                    // then. A null slot is skipped.
                    if (boostDialogHolder[0] != null) {
                        boostDialogHolder[0].dismiss();
                    }
                    ActionBarFragmentHost host = LaunchActivity.getFragmentHost();
                    if (host != null) {
                        // Opens the boost's giveaway message in the dialog given by value, but
                        // only when a fragment host exists.
                        host.presentFragment(
                                ChatFragmentLauncher.forMessage(
                                        giveawayBoost.giveaway_msg_id,
                                        boostDialogId
                                )
                        );
                    }
                    break;
                }
            }
        }
    }
