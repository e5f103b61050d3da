/*
 * Robolectric tests that drive the app's small handler objects directly and check the state they
 * leave behind. Posted steps go through a TaskRunnable built from a payload and an integer id, and
 * clicks go through a ClickDispatcher built from a target and an action number, so each test pairs
 * an object with the number whose behaviour it checks. Some cases also use the statically imported
 * tr and ar helpers. Delayed work is checked by advancing the main looper or by waiting on a
 * background DispatchQueue. Side effects are read from Robolectric shadows: started activities,
 * toasts, dialogs and registered receivers.
 */
package app.handlers;

import static app.handlers.MediaHandlersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.voip.NativeInstance;
import org.telegram.messenger.voip.VideoCapturerDevice;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.BotRightsFragment;
import org.telegram.ui.Cells.CellDrawable;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.ComponentTask;
import org.telegram.ui.Components.InputFieldView;
import org.telegram.ui.Components.WebViewConfirmTask;
import org.telegram.ui.ConferenceCallFragment;
import org.telegram.ui.web.*;

import app.Pages;
import app.core.ClickDispatcher;
import app.misc.ActionRunnable;
import call.CallListener;
import call.CallManager;
import call.CallSession;
import call.CallTimeoutTask;
import capture.CaptureSession;
import capture.CaptureState;
import receivers.EventReceiver;
import timers.CountdownTimer;

/** Handlers of the messenger's calls, web apps and their small posted steps, the countdown and the sheets a click closes. */
@RunWith(RobolectricTestRunner.class)
public class WebAndCallHandlersTest {
    /**
     * Parent activity of the top page, set again before each test. It is the Context for views
     * built here and the source of the shadows read for started activities, preferences, files and
     * receivers.
     */
    private Activity activity;

    @Before
    public void start() {
        // Each test gets a newly started top page, so state left on the page by one test does not
        // carry into the next.
        Pages.start();
        activity = Pages.top().getParentActivity();
    }

    private static void step(Object payload, int id) {
        // run() is called directly on the test thread, so whatever the step does synchronously is
        // visible to the next assertion. Work it posts still needs the looper advanced or a queue
        // drained.
        new TaskRunnable(payload, id).run();
    }

    private static void click(Object target, int action) {
        // The View argument is null, so the branches exercised here must work without the clicked
        // view.
        new ClickDispatcher(target, action).onClick(null);
    }

    @Test
    public void callsEndOnceForTheirListenerAndIgnoreOldCaptureErrors() {
        CallSession session = new CallSession();
        CallListener listener = session.listener = new CallListener();
        // One-element arrays let lambdas and anonymous classes store results the test reads later,
        // because captured locals must be effectively final.
        long[] result = {0};
        listener.callback = r -> result[0] = r;
        boolean[] timedOut = {false};
        CallTimeoutTask timeout = new CallTimeoutTask() {
            @Override
            public void run() {
                timedOut[0] = true;
            }
        };
        session.timeoutTask = timeout;
        // The timeout is due after one second. The two-second looper advance below passes that
        // deadline, so timedOut can only stay false if ending the call cancelled it.
        AndroidUtilities.runOnUIThread(timeout, 1000);
        CallManager manager = CallManager.current = new CallManager();
        tr(session, 7L, new CallListener(), 1); // another listener: nothing
        assertFalse(session.ended);
        // With the session's own listener the call ends: the listener receives 7, the manager is
        // released, and the session's listener and timeout and CallManager.current are all
        // cleared.
        tr(session, 7L, listener, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(session.ended && manager.released && result[0] == 7 && !timedOut[0]);
        assertTrue(session.listener == null && session.timeoutTask == null && CallManager.current == null);

        CaptureSession capture = new CaptureSession();
        // The capture session is at sequence 2, so an error tagged 1 is stale and leaves failed
        // null, while the same error tagged 2 is acted on.
        capture.sequence = 2;
        pipeline.CaptureEventTask event = new pipeline.CaptureEventTask();
        event.session = capture;
        Exception error = new Exception("camera");
        tr(event, error, 1L, 2);
        assertNull(capture.failed);
        // While the state is RUNNING, a matching error is stored in failed and the pending object
        // is dropped.
        capture.pending = new Object();
        capture.state = CaptureState.RUNNING;
        tr(event, error, 2L, 2);
        assertTrue(capture.failed == error && capture.pending == null);
        // Once the state is RELEASED, the same error is logged, and the capture is released and
        // reset instead of being marked failed.
        capture.state = CaptureState.RELEASED;
        tr(event, error, 2L, 2);
        assertTrue(capture.logger.logged == error && capture.released && capture.wasReset);

        // Each update carries a value with its object: the texture array with 3 for the native
        // instance, then the state string and later a 640x480 Point with 5 for the camera. Each
        // ends up in the matching fields.
        NativeInstance instance = new NativeInstance();
        int[] texture = {1};
        tr(instance, 3L, texture, 4);
        VideoCapturerDevice camera = new VideoCapturerDevice();
        tr(camera, 4L, "started", 5);
        assertTrue(instance.texture == texture && instance.value == 3 && "started".equals(camera.state));
        Point size = new Point(640, 480);
        tr(camera, 5L, size, 6);
        assertTrue(camera.size == size && camera.value == 5);

        EventReceiver receiver = new EventReceiver();
        // While the config is inactive the controller state stays 0. Once config.active is set,
        // the same call moves it to 3.
        ar(receiver, 6);
        assertEquals(0, receiver.owner.controller.state);
        receiver.config.active = true;
        ar(receiver, 6);
        assertEquals(3, receiver.owner.controller.state);
        // The receiver is registered first, so the empty result below can only come from it being
        // removed again.
        activity.registerReceiver(receiver, new IntentFilter("call"));
        com.google.firebase.messaging.j_2 registration = new com.google.firebase.messaging.j_2();
        registration.b = activity;
        registration.c = receiver;
        ar(registration, 5);
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new android.content.Intent("call")).isEmpty());
    }

    @Test
    public void conferenceCallInviteMapsTheUserToTheMessageFoundInTheUpdates() {
        ConferenceCallFragment call = new ConferenceCallFragment();
        call.callInfo = new org.telegram.messenger.ChatObject.Call();
        TLRPC.Updates updates = new TLRPC.Updates() {};
        TL_update.TL_updateNewMessage other = new TL_update.TL_updateNewMessage();
        other.message = ChatHandlersTest.message(1, null, null);
        TL_update.TL_updateNewMessage invite = new TL_update.TL_updateNewMessage();
        invite.message = ChatHandlersTest.message(44, null, new TLRPC.TL_messageActionConferenceCall());
        updates.updates.addAll(List.of(other, invite));
        tr(call, updates, 9L, 18);
        assertEquals(44, ((org.telegram.messenger.ChatObject.Call) call.callInfo).invitedUsersMessageIds.get(9L).messageId);
        assertTrue(call.updated);

        TL_update.TL_updateMessageID id = new TL_update.TL_updateMessageID();
        id.id = 45;
        // A message-id update in updates.update wins over the list, which still holds the invite
        // with 44: user 10 maps to 45.
        updates.update = id;
        tr(call, updates, 10L, 18);
        assertEquals(45, ((org.telegram.messenger.ChatObject.Call) call.callInfo).invitedUsersMessageIds.get(10L).messageId);
        // A plain new-message update in that field is not taken as an invite, so the fragment is
        // not marked updated, even though the list still holds the invite.
        updates.update = other;
        call.updated = false;
        tr(call, updates, 11L, 18);
        assertFalse(call.updated);
    }

    @Test
    public void webAppStepsCloseStopFocusOpenSearchAndMeasureTheCache() throws Exception {
        WebHost host = new WebHost();
        // Id 0 closes the host container's menu. Id 1 stops the session's timer only when one is
        // set, so the first call with no timer must pass without effect.
        step(host, 0);
        WebSettingsHolder settings = new WebSettingsHolder();
        settings.session = new WebViewSession();
        step(settings, 1); // no timer: skipped
        WebViewTimer timer = settings.session.timer = new WebViewTimer();
        step(settings, 1);
        assertTrue(host.container.menu.closed && timer.stopped);

        InputFieldView field = new InputFieldView(activity);
        // Without focusability in touch mode the view could refuse the focus request that id 2
        // makes.
        field.setFocusableInTouchMode(true);
        step(field, 2);
        assertTrue(field.isFocused());
        WebViewHolder view = new WebViewHolder();
        view.container.view = new View(activity);
        // Id 3 opens an external listing for the system WebView package, read back as the data of
        // the next started activity.
        step(view, 3);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.webview", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        WebCacheHolder search = new WebCacheHolder();
        // The query and the first entry are set before the step. 'b' is added after it, and the
        // published list is expected to hold only 'a'.
        search.source.entries.add("a");
        search.source.query = "q";
        step(search, 4);
        search.source.entries.add("b");
        // Draining the search queue lets the step's work finish, so ComponentTask.last holds kind
        // 13 with the holder, the list and the query.
        drain(Utilities.searchQueue);
        assertEquals(List.of("a"), ComponentTask.last.second);
        assertTrue(ComponentTask.last.kind == 13 && ComponentTask.last.first == search && "q".equals(ComponentTask.last.third));

        HttpGetFileTask download = new HttpGetFileTask();
        // Id 5 marks the download finished. Id 6 invalidates the drawable, seen through the
        // callback set on it.
        step(download, 5);
        assertTrue(download.finished);
        CellDrawable drawable = new CellDrawable();
        boolean[] invalidated = {false};
        Drawable.Callback callback = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { invalidated[0] = true; }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            public void unscheduleDrawable(Drawable who, Runnable what) { }
        };
        drawable.setCallback(callback);
        step(drawable, 6);
        assertTrue(invalidated[0]);

        String data = activity.getApplicationInfo().dataDir;
        // Files written: database 100 bytes, Cookies 30, Local Storage 20, the cache entry 5.
        // cacheSize 125 equals 100 + 20 + 5, so the cookies file is left out of the total and
        // reported on its own as cookieSize 30.
        write(activity.getDatabasePath("webview.db"), 100);
        write(new File(data, "app_webview/Default/Cookies"), 30);
        write(new File(data, "app_webview/Default/Local Storage"), 20);
        write(new File(data, "cache/WebView/x"), 5);
        WebCacheManager cache = new WebCacheManager();
        step(cache, 7);
        // The sizes are read only after idling the looper, so the measurement is not finished when
        // step returns.
        Pages.idle();
        assertEquals(125, cache.cacheSize);
        assertEquals(30, cache.cookieSize);

        ChatActivityEnterView input = new ChatActivityEnterView();
        WebViewConfirmTask confirmed = new WebViewConfirmTask();
        // After the confirm task runs, the flag stored in the botwebview0 preferences carries the
        // id 77 passed in, as confirm_shown_77.
        tr(input, 77L, confirmed, 11);
        assertTrue(confirmed.ran);
        assertTrue(activity.getSharedPreferences("botwebview0", 0).getBoolean("confirm_shown_77", false));
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }

    /** Waits until a queue has run what was posted to it before. */
    static void drain(org.telegram.messenger.DispatchQueue queue) throws InterruptedException {
        // The five-second bound turns a stuck queue into an assertion failure instead of a hanging
        // test.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        queue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void botGetsTheChosenPeersOncePerDialog() {
        WebViewSession session = new WebViewSession();
        boolean[] chosen = {false};
        TL_keyboard.TL_buttonTypeRequestPeer button = new TL_keyboard.TL_buttonTypeRequestPeer();
        button.button_id = 3;
        BotPeerRequestCallback callback = new BotPeerRequestCallback(session, chosen, "req-1", button, null);
        ArrayList<TLRPC.TL_messages_sendBotRequestedPeer> sent = requests();
        // Requests are read by index from this offset, so requests from earlier tests in the
        // shared list are skipped.
        int before = sent.size();
        callback.onPeersSelected(new ArrayList<>());
        assertFalse(chosen[0]);
        callback.onPeersSelected(new ArrayList<>(List.of(5L, 6L)));
        assertTrue(chosen[0]);
        TLRPC.TL_messages_sendBotRequestedPeer req = sent.get(before);
        assertTrue("req-1".equals(req.webapp_req_id) && req.button_id == 3 && req.requested_peers.size() == 2);

        // Both topic keys point to dialog 8, and the request sent for them carries one peer, so
        // keys for the same dialog collapse to one. The call returns true and finishes the picker.
        MessagesStorage.TopicKey a = new MessagesStorage.TopicKey(), b = new MessagesStorage.TopicKey();
        a.dialogId = b.dialogId = 8;
        BotRightsFragment picker = new BotRightsFragment();
        assertTrue(callback.onDialogsSelected(picker, new ArrayList<>(List.of(a, b)), null, false, true, 0, 0, null));
        assertEquals(1, sent.get(before + 1).requested_peers.size());
        assertTrue(picker.isFinished());
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<TLRPC.TL_messages_sendBotRequestedPeer> requests() {
        // The raw cast reuses the network stub's request list as is. The returned list is the one
        // later requests are added to, which is why tests can read it after making calls.
        return (ArrayList) ConnectionsManager.getInstance(0).requests;
    }

    @Test
    public void countdownTicksOncePerSecondDownToZeroAndStops() {
        CountdownTimer countdown = new CountdownTimer();
        List<Integer> ticks = new ArrayList<>();
        countdown.listener = ticks::add;
        // The tick runnable is the countdown's own step with id 99, so each run reschedules itself
        // through the same object.
        countdown.tickRunnable = new TaskRunnable(countdown, 99);
        countdown.remaining = 3;
        countdown.running = true;
        // A tick decrements and reports at once: from 3 it reports 2.
        countdown.tickRunnable.run();
        assertEquals(List.of(2), ticks);
        // The next tick is one second away, so 999 ms adds nothing. Five more seconds bring 1 and
        // then 0, after which running is false and no further tick is scheduled.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(List.of(2), ticks);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of(2, 1, 0), ticks);
        assertFalse(countdown.running);
        // A tick run while the countdown is stopped reports nothing, so the list keeps its three
        // values.
        countdown.tickRunnable.run();
        assertEquals(3, ticks.size());
    }

    @Test
    public void smallPostedStepsAnswerTheirCallbacksAndViews() {
        boolean[] flag = {false};
        // Id 8 sets the flag and id 9 toasts the payload string.
        step(flag, 8);
        assertTrue(flag[0]);
        step("Forwarded to Saved", 9);
        assertEquals("Forwarded to Saved", ShadowToast.getTextOfLatestToast());
        // answers[0] starts as "x", so the check proves callback 10 was called with null rather
        // than not called at all. Callback 11 gets an empty list.
        Object[] answers = {"x", null};
        step((app.core.ResultCallback) r -> answers[0] = r, 10);
        step((org.telegram.ui.ListResultCallback) l -> answers[1] = l, 11);
        assertTrue(answers[0] == null && List.of().equals(answers[1]));
        changelog.PendingCallback pending = new changelog.PendingCallback();
        step(pending, 12);
        assertTrue(pending.answered);

        app.changelog.PopupController popup = new app.changelog.PopupController();
        popup.state = new changelog.PopupState();
        popup.state.fragment = Pages.top();
        // Id 13 shows a pack dialog for the popup state's fragment, in compact mode and closing on
        // selection.
        step(popup, 13);
        packs.PackDialog packs = (packs.PackDialog) ShadowDialog.getLatestDialog();
        assertTrue(packs.isShowing() && packs.compactMode && packs.closeOnSelect);

        polls.PollEditor poll = new polls.PollEditor();
        // Id 15 expands the poll panel. Id 19 brings the handle scale from 0.5 back to 1 through
        // an animation, hence the looper advance.
        step(poll, 15);
        ImageView handle = new ImageView(activity);
        handle.setScaleX(0.5f);
        step(handle, 19);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(poll.panel.expanded && handle.getScaleX() == 1f);
        actions.DeferredAction deferred = new actions.DeferredAction();
        // Ids 26, 27 and 28 perform the deferred action, reset and update the refresh controller,
        // and recycle the bitmap.
        step(deferred, 26);
        views.RefreshController refresh = new views.RefreshController();
        step(refresh, 27);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        step(bitmap, 28);
        assertTrue(deferred.performed && refresh.wasReset && refresh.updated && bitmap.isRecycled());
    }

    @Test
    public void sheetsAndListsReactToAClick() {
        app.changelog.PopupController popup = new app.changelog.PopupController();
        popup.dialog = new ActionBarDialog(activity);
        popup.dialog.show();
        // Action 1 dismisses the popup's showing dialog.
        click(popup, 1);
        assertFalse(popup.dialog.isShowing());

        callbacks.CallbackHolder holder = new callbacks.CallbackHolder();
        // Action 3 runs the holder's callback only when one is set. With load attached, actions 3,
        // 13 and 14 each run it once, giving 3.
        click(holder, 3); // no callback: nothing
        app.misc.CallbackRunnable load = new app.misc.CallbackRunnable();
        holder.callback = load;
        click(holder, 3);
        click(load, 13);
        click(load, 14);
        assertEquals(3, load.runs);

        SheetDialog sheet = new SheetDialog();
        SheetController controller = new SheetController();
        app.misc.SimpleDialog simple = new app.misc.SimpleDialog();
        app.misc.StatusDialog status = new app.misc.StatusDialog();
        app.misc.DismissableDialog dismissable = new app.misc.DismissableDialog();
        app.misc.BottomDialog bottom = new app.misc.BottomDialog();
        // Targets alternate with their action numbers. The loop clicks each pair, and every target
        // must end up dismissed.
        Object[] closing = {sheet, 4, controller, 5, simple, 9, status, 10, dismissable, 12, bottom, 16};
        for (int i = 0; i < closing.length; i += 2) new ClickDispatcher(closing[i], (Integer) closing[i + 1]).onClick(null);
        assertTrue(sheet.dismissed && controller.dismissed && simple.dismissed && status.dismissed && dismissable.dismissed && bottom.dismissed);

        chips.ChipHolder chip = new chips.ChipHolder();
        // Action 8 selects the chip only while it is active.
        click(chip, 8);
        assertFalse(chip.selected);
        chip.active = true;
        click(chip, 8);
        assertTrue(chip.selected);

        app.misc.TaskRunnable task = new app.misc.TaskRunnable();
        // Actions 17, 19 and 20 run the task, check the toggle and refresh the controller.
        click(task, 17);
        widgets.ToggleController toggle = new widgets.ToggleController();
        click(toggle, 19);
        widgets.RefreshController refresh = new widgets.RefreshController();
        click(refresh, 20);
        assertTrue(task.ran && toggle.checked && refresh.refreshed);

        widgets.AlertDialogHolder alert = new widgets.AlertDialogHolder();
        // Action 21 dismisses the alert and then shows a confirm dialog of type 14.
        click(alert, 21);
        assertTrue(alert.dismissed && ((dialogs.ConfirmDialogFactory) ShadowDialog.getLatestDialog()).type == 14);

        widgets.ToggleClickHandler handler = new widgets.ToggleClickHandler();
        handler.view = new View(activity);
        // The handler reports its own view as the clicked one, even though click() passes null.
        click(handler, 22);
        assertSame(handler.view, handler.clicked);

        widgets.AnimatedViewHolder faded = new widgets.AnimatedViewHolder();
        faded.owner.overlay = new View(activity);
        // Action 23 fades the overlay to alpha 0 through an animation, so the looper is advanced
        // before the check.
        click(faded, 23);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, faded.owner.overlay.getAlpha(), 0f);

        stories.PlaybackHolder playback = new stories.PlaybackHolder();
        playback.player.playing = true;
        // Here the click target is an ActionRunnable wrapping the playback holder with 8. Action
        // 24 stops playback.
        click(new ActionRunnable(playback, 8), 24);
        assertFalse(playback.player.playing);

        lists.ClickableHolder item = new lists.ClickableHolder();
        item.bottomSheet = new org.telegram.ui.Components.cv();
        item.pendingTask = new lists.RunnableTask();
        // The task is posted for 500 ms before the click. After action 25 and a second of looper
        // time it must have run exactly once, not twice.
        AndroidUtilities.runOnUIThread(item.pendingTask, 500);
        click(item, 25);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(item.bottomSheet.d && item.bottomSheet.k && item.pendingTask.runs == 1);

        lists.ReloadController list = new lists.ReloadController();
        // Actions 26, 27 and 28 reload the list, pass the click to the presenter and run the next
        // object.
        click(list, 26);
        lists.ListPresenter presenter = new lists.ListPresenter();
        click(presenter, 27);
        org.telegram.ui.kw0 next = new org.telegram.ui.kw0();
        click(next, 28);
        assertTrue(list.reloaded && presenter.clicked && next.ran);

        lists.ListHolder states = new lists.ListHolder();
        List<Integer> told = new ArrayList<>();
        states.state.callback = told::add;
        // Action 29 sends 5 to the state's callback only while enabled, so the two clicks yield
        // one value.
        click(states, 29);
        states.state.enabled = true;
        click(states, 29);
        assertEquals(List.of(5), told);
    }
}
