/*
 * Dispatches deferred work on an integer action code: run() casts the loosely typed target to the
 * type that code expects and performs one UI or lifecycle step. Those steps include showing the
 * keyboard, opening the terms link, unregistering a receiver, pausing playback, closing panels and
 * rebuilding story state. Because the class is a plain Runnable, many posted callbacks share it. A
 * code outside 0 to 28 falls through to the default branch, which treats the target as Cleanup.
 */
package app.misc;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.ActionBarPopupWindow;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.PulseView;
import org.telegram.ui.Stories.ProfileStoriesView;
import org.telegram.ui.ChatHost;
import links.LinkOpener;
import receivers.EventReceiver;
import sheets.SheetHolder;
import stories.AlertDialogHolder;
import stories.AnimatedViewHolder;
import stories.FragmentHolder;
import stories.LiveStoryHolder;
import stories.LiveStory;
import stories.PlaybackHolder;
import stories.PanelHolder;
import stories.ScrollHolder;
import stories.StoriesController;
import stories.StoriesListener;
import stories.ProfileListener;
import stories.RefreshController;
import stories.LoopTarget;
import stories.ViewUtils;
import stories.ViewHolder;
import stories.StoryView;
import stories.ShimmerView;
import stories.AnimationState;
import stories.TaskRunner;
import stories.DetachableView;
import stories.StoriesUpdate;
import stories.StoriesRepository;
import stories.Cleanup;
import stories.ToggleClickHandler;
import stories.ViewHost;
import widgets.PendingTask;
import widgets.SlideHolder;

/**
 * Runs one of several deferred UI actions on the target object, chosen by the action code.
 */
public final class ActionRunnable
    implements Runnable {

    /**
     * The runtime type must match what the case for action casts to; a mismatch throws
     * ClassCastException only when run() executes.
     */
    public final Object target;

    public final int action;

    /**
     * Nothing is checked here, so a wrong target or code surfaces later on the thread that runs
     * it.
     */
    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                EditTextBoldCursor editText = (EditTextBoldCursor) target;
                AndroidUtilities.showKeyboard(editText);
                break;
            }
            case 1: {
                // The target is a one-element array, so the controller is read at run time and can
                // be stored in slot 0 after this runnable is built.
                WalletController[] controller = (WalletController[]) target;
                controller[0].dismiss();
                break;
            }
            case 2: {
                SheetHolder sheet = (SheetHolder) target;

                // Any Throwable is swallowed, including a failed cast of sheet.sheet or a null
                // pager, so this case never propagates an error.
                try {
                    RecyclerView listView = ((PremiumSheetFragment) sheet.sheet).pager.getCurrentListView();
                    if (listView != null && listView.getAdapter() != null) {
                        listView.getAdapter().l();
                    }
                } catch (Throwable ignored) {}
                break;
            }
            case 3: {
                TermsView termsView = (TermsView) target;
                LinkOpener.open(termsView.getContext(), LocaleController.getString(R.string.StarsTOSLink));
                break;
            }
            case 4: {
                ShareDialog shareDialog = (ShareDialog) target;
                // Same link as case 3, opened from the share dialog's context instead.
                LinkOpener.open(shareDialog.getContext(), LocaleController.getString(R.string.StarsTOSLink));
                break;
            }
            case 5: {
                final com.google.firebase.messaging.j_2 registration = (com.google.firebase.messaging.j_2) target;
                ((Context) registration.b).unregisterReceiver((EventReceiver) registration.c);
                break;
            }
            case 6: {
                final EventReceiver receiver = (EventReceiver) target;
                // apply(3, false) is called only while the receiver's config is active; otherwise
                // the case does nothing.
                if (receiver.config.active) {
                    receiver.owner.controller.apply(3, false);
                }
                break;
            }
            case 7: {
                ChatHost host = (ChatHost) target;
                // Finishes when not editing or when the editor has no changes; with unsaved edits
                // it only dismisses the dialog and leaves the fragment open.
                if (!host.fragment.editing || !host.fragment.getEditor().hasChanges()) {
                    host.fragment.finish(true,true);
                } else {
                    host.fragment.dialog.dismiss();
                }
                break;
            }
            case 8: {
                ((PlaybackHolder) target).player.setPlaying(false);
                break;
            }
            case 9: {
                LiveStory story = ((LiveStoryHolder) target).story;
                NotificationCenter.getInstance(story.currentAccount)
                        .postNotificationName(NotificationCenter.liveStoryUpdated, story.getData());
                break;
            }
            case 10: {
                ScrollHolder holder = (ScrollHolder) target;
                // dragging is cleared before update(false), so the update sees a released state;
                // pending is cleared last, after the update has run.
                holder.dragging = false;
                holder.update(false);
                holder.pending = false;
                break;
            }
            case 11: {
                ((PanelHolder) target).fragment.refresh();
                break;
            }
            case 12: {
                FragmentHolder holder = (FragmentHolder) target;

                StoriesController host = holder.controller;
                StoriesListener listener = host.listener;

                // With no listener attached, the case does nothing.
                if (listener != null) {
                    // If paused, holding or scrolling, playback restarts: it loops back when
                    // looping and otherwise rewinds position to 0.
                    if (host.paused || host.holding || host.scrolling) {
                        if (host.playback.looping) {
                            ((LoopTarget) host.playerHolder.player).loopBack();
                        } else {
                            host.position = 0;
                        }
                    } else {
                        // This path assumes the listener is a ProfileListener.
                        RefreshController refreshController = ((ProfileListener) listener).viewer;
                        // Short-circuit order: handleBack is tried only if closeOverlay returns
                        // false, and the viewer closes only if both return false.
                        if (!refreshController.pager.getCurrentPeerView().closeOverlay(true) && !refreshController.pager.handleBack(true)) {
                            refreshController.close(true);
                        }
                    }
                }
                break;
            }
            case 13: {
                ActionBarPopupWindow.ActionBarPopupWindowLayout layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout) target;
                if (layout.getSwipeBack() != null) {
                    layout.getSwipeBack().closeForeground(true);
                }
                break;
            }
            case 14: {
                ProfileStoriesView view = (ProfileStoriesView) target;
                AndroidUtilities.vibrateCursor(view);
                break;
            }
            case 15: {
                ViewUtils.update(((ViewHolder) target).view);
                break;
            }
            case 16: {
                AlertDialogHolder dialog = (AlertDialogHolder) target;
                // Closing is skipped when the dialog is no longer showing.
                if (dialog.isShowing()) {
                    dialog.close(true);
                }
                break;
            }
            case 17: {
                ((PendingTask) target).run();
                break;
            }
            case 18: {
                SlideHolder holder = (SlideHolder) target;
                holder.apply(holder.value);
                // scheduled is cleared after the value is applied, so a new slide can be scheduled
                // from then on.
                holder.scheduled = false;
                break;
            }
            case 19: {
                AnimationState state = (AnimationState) target;
                // stop() runs before update(true), so the update reflects the stopped state.
                state.stop();
                state.update(true);
                break;
            }
            case 20: {
                TaskRunner taskRunner = (TaskRunner) target;
                taskRunner.run(null);
                break;
            }
            case 21: {
                ((DetachableView) target).onDetachedFromWindow();
                break;
            }
            case 22: {
                StoriesUpdate update = (StoriesUpdate) target;

                if (update.items != null) {
                    // Pending items are replaced only by non-null items; a null update keeps
                    // whatever was already pending.
                    update.controller.pendingItems = update.items;
                }
                StoriesController host = update.controller;
                // Rebuilds when the dialog changed or items are pending; for example, the same
                // dialogId with pendingItems null skips everything.
                if (host.dialogId != update.dialogId || host.pendingItems != null) {
                    host.dialogId = update.dialogId;

                    // Selection, index and views are refreshed before currentView.peerStories is
                    // read, so the read sees the rebuilt view.
                    host.resetSelection();
                    host.updateIndex();
                    host.updateViews(true);

                    TL_stories.PeerStories peerStories = host.currentView.peerStories;
                    // Stories from the current view are preferred and passed with true. Otherwise
                    // the repository is queried, and if the active lookup returns null the
                    // archived lookup is used with isArchive true.
                    if (peerStories != null) {
                        host.repository.setStories(peerStories, true);
                    } else {
                        StoriesRepository repository = host.repository;
                        peerStories = repository.getStories(update.dialogId);
                        boolean isArchive = false;
                        if (peerStories == null) {
                            peerStories = repository.getArchivedStories(update.dialogId);
                            isArchive = true;
                        }
                        repository.setStories(peerStories, isArchive);
                    }
                }
                break;
            }
            case 23: {
                PulseView view = (PulseView) target;
                view.show(true);
                break;
            }
            case 24: {
                ((ViewHost) target).requestLayout();
                break;
            }
            case 25: {
                ToggleClickHandler handler = (ToggleClickHandler) target;

                // A running animator is cancelled and cleared before deactivating, so a later run
                // finds no animator to cancel.
                if (handler.animator != null) {
                    handler.animator.cancel(true);
                    handler.animator = null;
                }

                handler.setActive(false);
                break;
            }
            case 26: {
                ShimmerView view = (ShimmerView) target;

                // Nothing starts unless enabled; the start time anchors the shimmer animation.
                if (view.enabled) {
                    view.shimmering = true;
                    view.shimmerStart = System.currentTimeMillis();
                    // Both gradients share a 40-unit horizontal span and the stops 0, 0.4, 0.6 and
                    // 1, and differ only in their colour values.
                    view.gradient = new LinearGradient(
                            0, 0, 40, 0, new int[]{0x00ffffff, 0x2dffffff, 0x2dffffff, 0x00ffffff}, new float[]{0.0f, 0.4f, 0.6f, 1f}, Shader.TileMode.CLAMP
                    );
                    view.dimGradient = new LinearGradient(
                            0, 0, 40, 0, new int[]{0x00ffffff, 0x20ffffff, 0x20ffffff, 0x00ffffff}, new float[]{0.0f, 0.4f, 0.6f, 1f}, Shader.TileMode.CLAMP
                    );
                    // Forces a redraw so the new shimmer state is drawn.
                    view.invalidate();
                }
                break;
            }
            case 27: {
                RefreshController controller = ((AnimatedViewHolder) target).viewer;

                // Exceptions while detaching are ignored, so a view already removed cannot break
                // the caller.
                try {
                    if (controller.overlayView != null) {
                        StoryView storyPlayer = controller.overlayView;

                        // inWindow selects the removal path: detach from whatever parent holds the
                        // view, or remove it from rootLayout.
                        if (controller.inWindow) {
                            AndroidUtilities.removeFromParent(storyPlayer);
                        } else {
                            controller.rootLayout.removeView(storyPlayer);
                        }
                        // Cleared so a later run of this case finds no overlay and does nothing.
                        controller.overlayView = null;
                    }
                } catch (Exception ignore) {}
                break;
            }
            case 28: {
                ((StoryView) target).controls.hide(true);
                break;
            }
            // Every code not listed above lands here and assumes the target is Cleanup.
            default:
                ((Cleanup) target).release();
        }
    }
}
