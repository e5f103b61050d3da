/*
 * Runs media steps (saved ringtones, an animation's first frame, the stories viewer and editor,
 * story menus, the photo picker, the player and track text) by building handler objects by hand
 * and invoking them with an integer kind or action number. ar, dr and tr wrap ActionRunnable,
 * DispatchRunnable and TaskRunnable so each step runs at once on the test thread, and
 * ChatHandlersTest imports them together with lastPosted. Effects are read from the handlers'
 * fields, from NotificationCenter posts found by lastPosted, from toasts and from Robolectric
 * shadows; Pages.idle runs the work a step posts for later.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.ActionBarPopupWindow;
import org.telegram.ui.ActionBar.h1_2;
import org.telegram.ui.ActionBar.k3_2;
import org.telegram.ui.Components.a90;
import org.telegram.ui.Components.lw;
import org.telegram.ui.Components.ss;
import org.telegram.ui.ChatHost;
import org.telegram.ui.Components.PulseView;
import org.telegram.ui.Stories.ProfileStoriesView;

import app.Pages;
import app.changelog.DispatchRunnable;
import app.core.AppSettings;
import app.core.ThemeColors;
import app.media.CallbackDispatcher;
import app.misc.ActionRunnable;
import lyrics.TrackTextHolder;
import ringtones.RingtoneCache;
import ringtones.RingtoneEntry;
import ringtones.RingtoneUploader;
import stories.*;
import ui.overlay.FrameRenderRequest;
import widgets.PendingTask;
import widgets.SlideHolder;

/** Handlers of the messenger's media: ringtones, the Lottie first frame, the stories viewer and editor, the player. */
@RunWith(RobolectricTestRunner.class)
public class MediaHandlersTest {
    private Context context;

    @Before
    public void start() {
        Pages.start();
        context = ApplicationLoader.applicationContext;
    }

    /**
     * Builds the runnable and runs it straight away on the calling thread.
     */
    static void ar(Object target, int action) {
        new ActionRunnable(target, action).run();
    }

    static void dr(int kind, Object first, Object second) {
        new DispatchRunnable(kind, first, second).run();
    }

    /**
     * The two overloads differ only in whether the long comes before or after the Object argument;
     * when both values are longs a cast has to choose one.
     */
    static void tr(Object target, long value, Object arg, int kind) {
        new tasks.TaskRunnable(target, value, arg, kind).run();
    }

    static void tr(Object target, Object arg, long value, int kind) {
        new tasks.TaskRunnable(target, arg, value, kind).run();
    }

    /**
     * A document with only its id set.
     */
    static TLRPC.Document doc(long id) {
        TLRPC.Document d = new TLRPC.Document() {};
        d.id = id;
        return d;
    }

    /**
     * Scans the posted list from the end, so the newest post with that id wins; null when there is
     * none.
     */
    static Object[] lastPosted(NotificationCenter center, int id) {
        for (int i = center.posted.size() - 1; i >= 0; i--) {
            if (center.posted.get(i).id == id) return center.posted.get(i).args;
        }
        return null;
    }

    @Test
    public void ringtonesAreStoredDownloadedAndTheirUploadErrorsExplained() throws Exception {
        RingtoneCache cache = new RingtoneCache(0);
        TLRPC.Document d5 = doc(5), d7 = doc(7), d9 = doc(9);
        File here = File.createTempFile("tone", ".ogg");
        RingtoneEntry old = new RingtoneEntry();
        old.document = d5;
        old.localPath = "/gone/5.ogg";
        cache.entries.add(old);
        TL_account.TL_savedRingtones res = new TL_account.TL_savedRingtones();
        res.hash = 42;
        res.ringtones.add(d7);
        res.ringtones.add(d5);
        res.ringtones.add(d9);
        // Entries are rebuilt in reply order: the new d7 has no path, d5 keeps its old path at
        // index 1, and d9 gets order 2.
        dr(12, cache, res);
        assertSame(d7, cache.entries.get(0).document);
        assertNull(cache.entries.get(0).localPath);
        assertEquals("/gone/5.ogg", cache.entries.get(1).localPath);
        assertEquals(2, cache.entries.get(2).order);
        assertTrue(cache.loaded);
        SharedPreferences prefs = cache.getPrefs();
        // Stored per index: count 3, a path only where one exists (index 1, not 0), and the hash
        // 42.
        assertEquals(3, prefs.getInt("count", 0));
        assertEquals("/gone/5.ogg", prefs.getString("tone_local_path1", null));
        assertFalse(prefs.contains("tone_local_path0"));
        assertEquals(42, prefs.getLong("hash", 0));
        assertNotNull(lastPosted(NotificationCenter.getInstance(0), NotificationCenter.onUserRingtonesUpdated));

        // Not modified: the entries stay. Then the tones without a file are downloaded on the UI thread.
        dr(12, cache, new TL_account.TL_savedRingtonesNotModified());
        assertEquals(Boolean.TRUE, cache.reported);
        // Only entry 2 (d9) gets a file that exists; d7 with no path and d5 whose path is absent
        // on disk are loaded, in entry order.
        cache.entries.get(2).localPath = here.getPath();
        dr(13, cache, cache.entries);
        Pages.idle();
        assertEquals(List.of(d7, d5), FileLoader.getInstance(0).loading);

        MessagesController.getInstance(0).ringtoneDurationMax = 5;
        // 307200 bytes is 300 KB (307200 / 1024), the figure the size message shows.
        MessagesController.getInstance(0).ringtoneSizeMax = 307200;
        RingtoneUploader uploader = new RingtoneUploader();
        String[] expected = {"The ringtone must be at most 5 seconds long.", "The ringtone must be at most 300 KB.", "This file format can't be a ringtone."};
        String[] codes = {"RINGTONE_DURATION_TOO_LONG", "RINGTONE_SIZE_TOO_BIG", "FILE_PARTS_INVALID"};
        for (int i = 0; i < 3; i++) {
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.text = codes[i];
            dr(15, uploader, error);
            // Each error code becomes a bulletin whose third argument is the message for that
            // code.
            Object[] args = lastPosted(NotificationCenter.getGlobalInstance(), NotificationCenter.showBulletin);
            assertEquals(expected[i], args[2]);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lottieFirstFrameIsRenderedWhiteOffThreadAndHandedOverUnlessCancelled() throws Exception {
        File file = File.createTempFile("anim", ".json");
        Files.write(file.toPath(), "{}".getBytes());
        List<Bitmap> got = new ArrayList<>();
        FrameRenderRequest request = new FrameRenderRequest(40, got::add);
        // Rendering is posted, so nothing is handed over until Pages.idle.
        dr(28, request, file);
        assertFalse(request.rendered);
        Pages.idle();
        assertTrue(request.rendered);
        Bitmap frame = got.get(0);
        assertEquals(40, frame.getWidth());
        // The frame is 40 wide with a white centre and a transparent corner.
        assertEquals(Color.WHITE, frame.getPixel(20, 20));
        assertEquals(0, Color.alpha(frame.getPixel(1, 1)));

        FrameRenderRequest cancelled = new FrameRenderRequest(40, got::add);
        cancelled.cancelled = true;
        dr(28, cancelled, file);
        FrameRenderRequest missing = new FrameRenderRequest(40, got::add);
        dr(28, missing, new File(file.getPath() + ".none"));
        Pages.idle();
        // Both the cancelled request and the missing file finish as rendered, yet neither adds a
        // bitmap, so got still holds one.
        assertTrue(cancelled.rendered && missing.rendered);
        assertEquals(1, got.size());
    }

    @Test
    public void storiesViewerStepsActOnTheirViews() {
        PlaybackHolder playback = new PlaybackHolder();
        playback.player.playing = true;
        // Action 8 pauses the player.
        ar(playback, 8);
        assertFalse(playback.player.playing);

        LiveStoryHolder live = new LiveStoryHolder();
        live.story = new LiveStory();
        live.story.data = "live";
        ar(live, 9);
        // Action 9 posts the live story's data as the first argument of liveStoryUpdated.
        assertEquals("live", lastPosted(NotificationCenter.getInstance(0), NotificationCenter.liveStoryUpdated)[0]);

        ScrollHolder scroll = new ScrollHolder();
        scroll.dragging = scroll.pending = true;
        ar(scroll, 10);
        assertFalse(scroll.dragging || scroll.pending);

        PanelHolder panel = new PanelHolder();
        ar(panel, 11);
        assertTrue(panel.fragment.refreshed);

        ActionBarPopupWindow.ActionBarPopupWindowLayout popup = new ActionBarPopupWindow.ActionBarPopupWindowLayout(context);
        // The first call has no swipe-back layout and must pass without effect; the second closes
        // it.
        ar(popup, 13);
        popup.swipeBack = new ActionBarPopupWindow.SwipeBackLayout();
        ar(popup, 13);
        assertTrue(popup.swipeBack.closed);

        ProfileStoriesView ring = new ProfileStoriesView(context);
        ar(ring, 14);
        // Action 14 performs the TEXT_HANDLE_MOVE haptic on the ring view.
        assertEquals(HapticFeedbackConstants.TEXT_HANDLE_MOVE, shadowOf(ring).lastHapticFeedbackPerformed());

        ViewHolder holder = new ViewHolder();
        holder.view = new View(context);
        ar(holder, 15);
        assertTrue(shadowOf(holder.view).wasInvalidated());

        stories.AlertDialogHolder alert = new stories.AlertDialogHolder();
        alert.showing = true;
        ar(alert, 16);
        assertFalse(alert.showing);

        PendingTask pending = new PendingTask();
        ar(pending, 17);
        SlideHolder slide = new SlideHolder();
        slide.value = 0.5f;
        slide.scheduled = true;
        // Action 18 applies the pending slide value 0.5 and clears the scheduled flag.
        ar(slide, 18);
        AnimationState state = new AnimationState();
        ar(state, 19);
        TaskRunner runner = new TaskRunner();
        ar(runner, 20);
        DetachableView detachable = new DetachableView();
        ar(detachable, 21);
        PulseView pulse = new PulseView(context);
        ar(pulse, 23);
        ViewHost host = new ViewHost();
        ar(host, 24);
        // The steps run above are checked together, each by the flag its holder exposes.
        assertTrue(pending.ran && slide.applied == 0.5f && !slide.scheduled && state.stopped && state.updated
                && runner.ran && detachable.detached && pulse.shown && host.layoutRequested);

        stories.ToggleClickHandler toggle = new stories.ToggleClickHandler();
        ToggleClickHandler.Animator animator = toggle.animator = new ToggleClickHandler.Animator();
        toggle.active = true;
        ar(toggle, 25);
        // Action 25 cancels and drops the animator and clears the active flag.
        assertTrue(animator.cancelled && toggle.animator == null && !toggle.active);

        ShimmerView shimmer = new ShimmerView(context);
        ar(shimmer, 26);
        // While disabled, action 26 does not shimmer; once enabled it starts with a start time and
        // both gradients.
        assertFalse(shimmer.shimmering);
        shimmer.enabled = true;
        ar(shimmer, 26);
        assertTrue(shimmer.shimmering && shimmer.shimmerStart > 0 && shimmer.gradient != null && shimmer.dimGradient != null);

        AnimatedViewHolder overlay = new AnimatedViewHolder();
        overlay.viewer = new RefreshController();
        overlay.viewer.rootLayout = new FrameLayout(context);
        StoryView player = overlay.viewer.overlayView = new StoryView(context);
        overlay.viewer.rootLayout.addView(player);
        ar(overlay, 27);
        // Action 27 takes the overlay player out of the root layout and clears the viewer's
        // reference.
        assertNull(player.getParent());
        assertNull(overlay.viewer.overlayView);

        ar(player, 28);
        // Action 28 on the player hides its controls; action 99 releases the cleanup.
        assertTrue(player.controls.hidden);
        Cleanup cleanup = new Cleanup();
        ar(cleanup, 99);
        assertTrue(cleanup.released);
    }

    @Test
    public void storiesViewerBackStepRestartsPlaybackOrClosesTheViewer() {
        FragmentHolder holder = new FragmentHolder();
        StoriesController controller = holder.controller = new StoriesController();
        ar(holder, 12); // no listener: nothing
        ProfileListener listener = new ProfileListener();
        listener.viewer = new RefreshController();
        controller.listener = listener;
        controller.position = 900;
        controller.paused = true;
        // Paused: the back step restarts playback by moving the position from 900 to 0.
        ar(holder, 12);
        assertEquals(0, controller.position);
        boolean[] looped = {false};
        controller.playerHolder.player = (LoopTarget) () -> looped[0] = true;
        controller.playback.looping = true;
        // With a looping playback the player is asked to loop, and the viewer stays open.
        ar(holder, 12);
        assertTrue(looped[0]);
        assertFalse(listener.viewer.closed);
        controller.paused = false;
        ar(holder, 12);
        // Once playback is not paused the same step closes the viewer.
        assertTrue(listener.viewer.closed);
    }

    @Test
    public void storiesUpdateRebuildsOnANewDialogAndFallsBackToTheArchive() {
        TL_stories.PeerStories active = new TL_stories.PeerStories() {};
        TL_stories.PeerStories archived = new TL_stories.PeerStories() {};
        StoriesUpdate update = new StoriesUpdate();
        StoriesController controller = update.controller = new StoriesController();
        update.dialogId = 7;
        controller.repository.archived.put(7L, archived);
        // A new dialog 7 is taken up; with no active stories the archived ones are shown.
        ar(update, 22);
        assertEquals(7, controller.dialogId);
        assertTrue(controller.repository.shown == archived && controller.repository.shownArchive);

        controller.repository.active.put(7L, active);
        controller.repository.shown = null;
        ar(update, 22); // same dialog, nothing pending: skipped
        assertNull(controller.repository.shown);
        update.items = new ArrayList<>();
        // A non-null items list counts as pending, so the update runs and now prefers the active
        // stories.
        ar(update, 22);
        assertTrue(controller.repository.shown == active && !controller.repository.shownArchive);
        controller.currentView.peerStories = archived;
        ar(update, 22);
        // When the current view already shows the archived stories, the archive is shown again.
        assertTrue(controller.repository.shown == archived && controller.repository.shownArchive);
    }

    /**
     * An active editor with a 1080 by 1920 target and a paint view, the state both editor tests
     * start from.
     */
    private static PhotoEditorFragment editor(Context context) {
        PhotoEditorFragment editor = new PhotoEditorFragment();
        editor.active = true;
        editor.targetWidth = 1080;
        editor.targetHeight = 1920;
        editor.paintView = new PhotoEditorView(context);
        return editor;
    }

    @Test
    public void storyEditorTakesAGalleryPickOrADraftAndLeavesOrClosesTheEditScreen() {
        PhotoEditorFragment editor = editor(context);
        MediaController.PhotoEntry video = new MediaController.PhotoEntry();
        video.path = "/dcim/v.mp4";
        video.isVideo = true;
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Kind 3 without the flag takes a gallery pick: a video becomes the output entry with the
        // thumb and target size, and the editor moves to media mode 1 and page 1 with overlay
        // progress -1.
        new CallbackDispatcher(3, editor, false).run(video, thumb);
        StoryEntry out = editor.outputEntry;
        assertTrue(out.isVideo && out.thumbBitmap == thumb && out.targetWidth == 1080 && editor.fromGallery);
        assertEquals(1, editor.mediaMode);
        assertEquals(-1f, editor.overlayView.progress, 0f);
        assertEquals(1, editor.page);

        StoryEntry draft = new StoryEntry();
        new CallbackDispatcher(3, editor, false).run(draft, thumb);
        // An empty draft cannot be loaded: a notice shows, the draft is deleted and the earlier
        // output entry stays.
        assertEquals("Failed to load draft", editor.notice.text);
        assertSame(draft, MessagesController.getInstance(0).getStoriesController().drafts.deleted);
        assertSame(out, editor.outputEntry);

        ChatHost host = new ChatHost();
        host.fragment = new ChatHost.Screen();
        host.fragment.dialog = new android.app.Dialog(context);
        host.fragment.dialog.show();
        host.fragment.editing = true;
        host.fragment.editor.changes = true;
        // With unsaved changes action 7 closes the dialog but keeps the screen open; without them
        // the screen finishes.
        ar(host, 7);
        assertFalse(host.fragment.finished || host.fragment.dialog.isShowing());
        host.fragment.editor.changes = false;
        ar(host, 7);
        assertTrue(host.fragment.finished);
    }

    @Test
    public void storyEditorDrawModePlacesAPhotoAtHalfTheLongerSideAndIgnoresStalePicks() {
        PhotoEditorFragment editor = editor(context);
        TLRPC.Photo photo = new TLRPC.Photo() {};
        TLRPC.PhotoSize small = new TLRPC.PhotoSize() {}, big = new TLRPC.PhotoSize() {};
        small.w = 90;
        small.h = 90;
        big.w = 1200;
        big.h = 800;
        photo.sizes.add(small);
        photo.sizes.add(big);
        editor.paintView.viewWidth = 1080;
        new CallbackDispatcher(3, editor, true).run(photo, null); // no edit yet: ignored
        assertEquals(0, editor.paintView.entitiesView.getChildCount());
        editor.outputEntry = new StoryEntry();
        // The flag selects draw mode, which places a photo once an output entry exists.
        new CallbackDispatcher(3, editor, true).run(photo, null);
        entities.PhotoCropView placed = (entities.PhotoCropView) editor.paintView.entitiesView.getChildAt(0);
        // The 1200 by 800 size is scaled so its longer side is half the view width: 1080 / 2 =
        // 540, and 800 * 540 / 1200 = 360.
        assertEquals(540f, placed.size.width, 0f);
        assertEquals(360f, placed.size.height, 0f);
        assertTrue(editor.outputEntry.edited && editor.paintView.hasChanges);

        editor.dismissing = true;
        new CallbackDispatcher(3, editor, true).run(photo, null);
        // While dismissing, a pick adds nothing, so one entity remains.
        assertEquals(1, editor.paintView.entitiesView.getChildCount());
    }

    /**
     * Calls onClick directly with a null view.
     */
    private static void click(Object target, Object first, Object second, int action) {
        new ActionClickListener(target, first, second, action).onClick(null);
    }

    @Test
    public void storyMenusApplyAStoryHintPremiumListItemsAndPassAChosenId() {
        app.stories.StoryHolder holder = new app.stories.StoryHolder();
        TL_stories.StoryItem item = new TL_stories.StoryItem() {};
        click(holder, new app.editor.StoryEntry(), item, 9);
        // Action 9 hands the story item to the panel.
        assertSame(item, holder.panel.applied);
        holder.panel.handle = new ss();
        click(holder, new app.editor.StoryEntry(), item, 9);
        assertTrue(holder.panel.handle.a);

        h1_2 button = new h1_2(context);
        click(holder, button, new app.stories.RefreshController(), 10);
        // Action 10 performs haptic constant 3 on the button and toasts the Premium notice.
        assertEquals(3, shadowOf(button).lastHapticFeedbackPerformed());
        assertEquals("Saving stories to the gallery needs Premium.", ShadowToast.getTextOfLatestToast());

        app.stories.StoryMenu menu = new app.stories.StoryMenu();
        menu.host = new app.stories.StoryHost(context);
        menu.host.anchor = new View(context);
        ArrayList<Object> entries = new ArrayList<>(List.of("Report"));
        a90 options = new a90();
        click(menu, entries, options, 11);
        // Action 11 shows the entries anchored at the host's anchor view, dismisses the options
        // and gives the list an item callback of kind 10.
        assertTrue(lw.shown.items == entries && lw.shown.anchor == menu.host.anchor && options.dismissed);
        assertEquals(10, ((app.callbacks.ItemCallback) lw.shown.callback).kind);

        app.stories.IdCallback picked = new app.stories.IdCallback();
        long[] id = {0};
        k3_2 sheet = new k3_2(context);
        sheet.show();
        ActionClickListener choose = new ActionClickListener(picked, id, sheet, 8);
        // The id is set after the listener is built, so it is read from the array at click time:
        // 55.
        id[0] = 55;
        choose.onClick(null);
        assertEquals(55, picked.id);
        // Choosing also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void storyPeriodMenuOffersFourPeriodsLocksTwoWithoutPremiumAndOpensOnce() {
        app.editor.ReloadController periods = new app.editor.ReloadController();
        periods.selectedIndex = 1;
        FrameLayout container = new FrameLayout(context);
        click(periods, container, new app.stories.StoryOptions(), 12);
        a90 popup = periods.popup;
        // Four periods, with index 1 checked as selectedIndex says.
        assertEquals(List.of("12 Hours", "24 Hours", "48 Hours", "StoryPeriodKeep"), popup.items);
        assertTrue(popup.shown && popup.checked == 1 && "StoryPeriodHint".equals(popup.hint));
        // Only the 12 and 48 hour rows carry a second, locked action.
        assertTrue(popup.secondary.get(0) != null && popup.secondary.get(1) == null && popup.secondary.get(2) != null && popup.secondary.get(3) == null);
        popup.actions.get(2).run();
        popup.secondary.get(0).run();
        app.editor.PeriodOption plain = (app.editor.PeriodOption) ((app.changelog.ScrollRestorer) popup.actions.get(2)).target;
        app.editor.PeriodOption locked = (app.editor.PeriodOption) ((app.changelog.ScrollRestorer) popup.secondary.get(0)).target;
        // Running the rows' actions records the period in seconds: 48 hours is 172800 as a plain
        // choice (kind 0), and 12 hours is 43200 through the second action (kind 1).
        assertTrue(plain.kind == 0 && plain.chosen == 172800 && locked.kind == 1 && locked.chosen == 43200);
        click(periods, container, new app.stories.StoryOptions(), 12);
        // A second click reuses the existing popup.
        assertSame(popup, periods.popup);
    }

    @Test
    public void photoPickerTogglesUpToItsLimitAndTheColourButtonOpensItsPopup() {
        app.editor.PhotoPicker picker = new app.editor.PhotoPicker();
        app.editor.AlbumSelector album = picker.selector = new app.editor.AlbumSelector();
        album.maxCount = 1;
        album.shakeOffset = 4;
        MediaController.PhotoEntry a = new MediaController.PhotoEntry(), b = new MediaController.PhotoEntry();
        app.editor.PhotoCell cell = new app.editor.PhotoCell(context);
        click(picker, a, cell, 13);
        click(picker, b, cell, 13);
        assertEquals(List.of(a), album.selectedPhotos);
        // With maxCount 1, picking b is refused and the shake offset flips from 4 to -4; refreshes
        // is 1 after the two clicks.
        assertEquals(-4f, album.shakeOffset, 0f);
        assertEquals(1, album.refreshes);
        click(picker, a, cell, 13);
        // Picking a again deselects it and refreshes once more.
        assertTrue(album.selectedPhotos.isEmpty() && album.refreshes == 2);

        app.editor.PhotoEditorView colours = new app.editor.PhotoEditorView();
        app.colors.ColorItem colour = new app.colors.ColorItem();
        boolean[] pending = {false};
        colours.pendingAction = () -> pending[0] = true;
        click(colours, context, colour, 14);
        // Without canPickColor the pending action runs and no popup is made.
        assertTrue(pending[0] && colours.colorPopup == null);
        colours.canPickColor = true;
        colours.anchor.view = new View(context);
        click(colours, context, colour, 14);
        // With it, a popup opens whose selection callback holds the colour item.
        assertTrue(colours.colorPopup.shown && colours.colorPopup.onSelect.item == colour);
        assertEquals(5, ((org.telegram.ui.f5_2) colours.colorPopup.onDismiss).kind);
    }

    @Test
    public void playerStepsPassTheirTimestampFramesAndProgress() {
        long[] timestamp = {0};
        long[] seen = {0};
        new tasks.TaskRunnable(timestamp, 1234L, new sync.LongArrayTask() {
            @Override
            public void run() {
                // Reads the array when run, after the step has written into it.
                seen[0] = timestamp[0];
            }
        }, 0).run();
        // Kind 0 stores 1234 into the timestamp array before running the task, so the task sees
        // it.
        assertEquals(1234, seen[0]);

        org.telegram.messenger.video.VideoFramesRewinder rewinder = new org.telegram.messenger.video.VideoFramesRewinder();
        ArrayList<Object> frames = new ArrayList<>();
        tr(rewinder, frames, 66L, 3);
        // Kind 3 hands the frame list and position 66 to the rewinder.
        assertTrue(rewinder.frames == frames && rewinder.position == 66);

        payment.PaymentTask task = new payment.PaymentTask();
        player.PlayerHolder session = new player.PlayerHolder();
        task.session = session;
        Object source = new Object();
        tr(task, source, 500L, 26);
        // Kind 26 dispatches the progress keyed by the source but posts nothing while that source
        // is not the active one.
        assertTrue(session.core.dispatcher.dispatched.key == source && session.core.dispatcher.dispatched.progress == 500);
        assertNull(session.core.eventBus.posted);
        session.core.activeSource = source;
        tr(task, source, 600L, 26);
        // Once the source is active, an event of type 0 is posted.
        assertEquals(0, session.core.eventBus.posted.type);
    }

    @Test
    public void trackTextShowsTheLyricsOrAPlaceholderInTheirColours() {
        TrackTextHolder holder = new TrackTextHolder();
        TextView label = new TextView(context);
        ThemeColors colors = AppSettings.loadThemeConfig();
        holder.label = label;
        holder.colors = colors;
        dr(8, holder, "la la");
        assertEquals("la la", label.getText().toString());
        // Found lyrics use the primary text colour.
        assertEquals(colors.primaryText, label.getCurrentTextColor());
        // An empty string shows the placeholder in the secondary text colour.
        dr(8, holder, "");
        assertEquals("Текст для этого трека не найден.", label.getText().toString());
        assertEquals(colors.secondaryText, label.getCurrentTextColor());
    }
}
