/*
 * Routes a two-argument callback to one of four handlers chosen by kind, casting target and both
 * arguments to the types that handler expects. Kind 0 forwards a status result and kind 1 updates
 * a profile screen. Kind 2 merges a page of wallet collectibles into a loader, and any other kind
 * feeds a gallery pick into a photo editor. The single boolean field means something different in
 * each branch: a success flag, a scroll-to-top flag, a refresh flag or a draw-mode flag. Callers
 * must pair kind with the matching target type, or the casts throw.
 */
package app.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import entities.PhotoCropView;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.Size;
import org.telegram.ui.Components.ChatMemberHelper;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Wallet.CollectiblesLoader;
import org.telegram.ui.Wallet.WalletUtils;

import stories.PhotoEditorFragment;
import stories.ImageEditorUtils;
import stories.PhotoEditorView;
import stories.StoryEntry;
import stories.PhotoContainerLayout;

public final class CallbackDispatcher implements Utilities.Callback2 {
    public final int kind;
    public final Object target;
    /**
     * Reinterpreted per branch; each branch copies it into a local whose name gives its meaning
     * there.
     */
    public final boolean animate;

    public CallbackDispatcher(int kind, Object target, boolean animate) {
        this.kind = kind;
        this.target = target;
        this.animate = animate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run(Object arg1, Object arg2) {
        switch (kind) {
            case 0: {
                var handler = (StatusHandler) target;
                TLRPC.Bool result = (TLRPC.Bool) arg1;
                TLRPC.TL_error error = (TLRPC.TL_error) arg2;
                // The handler receives the flag fixed at construction together with the error from
                // arg2.
                boolean success = animate;
                StatusHandler.handleResult(handler, success, error);
                break;
            }
            case 1: {
                var profileActivity = (ProfileActivity) target;
                // This value is unboxed in the comparisons below, so arg1 must be a non-null
                // Integer.
                Integer type = (Integer) arg1;
                var error = (TLRPC.TL_error) arg2;
                boolean scrollToTopOnResume = animate;
                // Nothing is updated once the activity has finished.
                if (!profileActivity.isFinished()) {
                    if (ChatMemberHelper.canShow(profileActivity)) {
                        // Type 1 shows the helper with a null name and type 2 with the dialog's
                        // short name. Any other type only shows an error, and only when one is
                        // present.
                        if (type == 1) {
                            ChatMemberHelper.create(
                                            null,
                                            profileActivity,
                                            scrollToTopOnResume
                                    )
                                    .show();
                        } else if (type == 2) {
                            ChatMemberHelper.create(
                                            DialogObject.getShortName(
                                                    profileActivity.dialogId
                                            ),
                                            profileActivity,
                                            scrollToTopOnResume
                                    )
                                    .show();
                        } else if (error != null) {
                            ChatMemberHelper.showError(error);
                        }
                    }
                    // flagSecure is invalidated whenever the activity is still running, even when
                    // the helper cannot be shown.
                    if (
                            profileActivity.flagSecure != null
                    ) {
                        profileActivity.flagSecure.invalidate();
                    }
                }
                break;
            }
            case 2: {
                var fragment = (CollectiblesLoader) target;
                TL_wallet.nftItems result = (TL_wallet.nftItems) arg1;
                var error = (TLRPC.TL_error) arg2;
                var nftItems = fragment.nftItems;
                var walletTransactions = fragment.transactions;
                boolean refreshOnly = animate;
                // Request bookkeeping is cleared first, on success and failure alike, so the
                // loader no longer counts as busy.
                fragment.requestId = -1;
                fragment.loading = false;
                fragment.refreshing = false;
                if (result != null) {
                    // A refresh replaces the list, so existing items are dropped before merging.
                    if (refreshOnly) {
                        nftItems.clear();
                    }

                    // Merges by address: a matching item is replaced at its current index, and
                    // items with no match are appended. Example: list A, B merged with page B', C
                    // gives A, B', C. Each lookup is a linear scan.
                    nextItems:
                    for (var item : result.items) {
                        for (int i = 0; i < nftItems.size(); i++) {
                            if (WalletUtils.addressEquals(
                                    ((TL_wallet.nftItem) nftItems.get(i)).address,
                                    item.address
                            )) {
                                nftItems.set(i, item);
                                continue nextItems;
                            }
                        }

                        nftItems.add(item);
                    }

                    fragment.nextOffset = result.next_offset;
                    // An empty or null next_offset marks the last page.
                    fragment.endReached = TextUtils.isEmpty(fragment.nextOffset);
                    fragment.loaded = true;
                    if (fragment.endReached) {
                        // Once all pages are in, completed transactions whose NFT is no longer
                        // held are removed. Pending and failed ones stay. Iterating from the end
                        // keeps the indices not yet visited stable while removing.
                        for (int i = walletTransactions.size() - 1; i >= 0; i--) {
                            final var transaction = ((TL_wallet.walletTransaction) walletTransactions.get(i));
                            if (
                                    !transaction.pending
                                            && !transaction.failed
                                            && !fragment.containsNft(transaction.nft.address)
                            ) {
                                walletTransactions.remove(i);
                            }
                        }
                    }
                    fragment.onItemsLoaded();
                } else {
                    // After a failed refresh the paging flags reset, so the next load starts from
                    // the beginning.
                    if (refreshOnly) {
                        fragment.endReached = false;
                        fragment.loaded = false;
                    }
                    // A fixed message is used when no error object was returned.
                    fragment.errorText = error == null
                            ? "Could not load collectibles"
                            : error.text;
                }

                // Listeners are notified in both outcomes.
                fragment.notifyUpdate();
                break;
            }
            default: {
                var editor = (PhotoEditorFragment) target;
                Object result = arg1;
                var thumbnail = (Bitmap) arg2;
                // Captured up front for the preloading and draft deletion below.
                final int account = editor.currentAccount;
                // The pick is ignored unless there is a result and the editor is active, not
                // animating a transition, and not dismissing.
                if (result != null
                        && editor.transitionAnimator == null
                        && !editor.dismissing
                        && editor.isActive()) {
                    boolean isDraw = animate;
                    // Draw mode inserts the pick as an entity on the current edit. It needs an
                    // existing outputEntry; without one the callback returns before touching
                    // anything, including the saved album state.
                    if (isDraw) {
                        if (editor.outputEntry != null) {
                            editor.prepareForEdit();
                            editor.outputEntry.edited = true;
                            // Gallery photos become photo entities created from their file path.
                            if (result instanceof MediaController.PhotoEntry) {
                                var photo = (MediaController.PhotoEntry) result;
                                editor.paintView.selectEntity(
                                        editor
                                                .paintView
                                                .createPhotoEntity(
                                                        photo.path,
                                                        false
                                                )
                                );
                            } else if (result instanceof TLObject) {
                                PhotoEditorView photoEditor = editor.paintView;
                                TLObject photo = (TLObject) result;
                                photoEditor.hasChanges = true;
                                PhotoContainerLayout container = photoEditor.entitiesView;
                                TLRPC.PhotoSize closestSize;
                                float aspectRatio;
                                // The aspect ratio comes from the stored size closest to 1000;
                                // without one it defaults to square.
                                if (photo instanceof TLRPC.Photo
                                        && (closestSize = FileLoader.getClosestPhotoSizeWithSize(((TLRPC.Photo) photo).sizes,
                                        1000)) != null) {
                                    aspectRatio = (float) closestSize.w / closestSize.h;
                                } else {
                                    aspectRatio = 1.0F;
                                }
                                // Half of the available size along the longer side, keeping the aspect ratio
                                Size size;
                                // The longer side gets half of the larger of the editor view and
                                // container dimensions. Example: a 1200x800 size gives ratio 1.5,
                                // and a 1080 width yields 540x360.
                                if (aspectRatio > 1.0F) {
                                    float width = (float) Math.floor(Math.max(photoEditor.viewWidth, container.getMeasuredWidth()) * 0.5);
                                    size = new Size(width, width / aspectRatio);
                                } else {
                                    float height = (float) Math.floor(Math.max(photoEditor.viewHeight, container.getMeasuredHeight()) * 0.5);
                                    size = new Size(aspectRatio * height, height);
                                }
                                var view = new PhotoCropView(
                                        photoEditor.getContext(),
                                        photoEditor.getStartPosition(),
                                        size,
                                        photo
                                );
                                view.setDelegate(photoEditor);
                                container.addView(view);
                                photoEditor.onEntityAdded();
                                photoEditor.selectEntity(view);
                            }
                            editor.hideGallery(false);
                        } else {
                            return;
                        }
                    } else {
                        // Outside draw mode the pick replaces the edited media: controls and
                        // overlay are reset and the gallery is hidden before the new entry is
                        // prepared.
                        editor.resetControls(false, true);
                        editor.modeSelector.setMode(
                                editor.mediaMode
                        );
                        boolean videoMode = editor.mediaMode == 1;
                        editor.overlayView.progress = -1.0F;
                        editor.overlayView.videoMode = videoMode;
                        editor.overlayView.invalidate();
                        editor.hideGallery(false);
                        if (result instanceof MediaController.PhotoEntry) {
                            final var photo = (MediaController.PhotoEntry) result;
                            // Mode 1 is used only for a video that is not a live photo; stills and
                            // live photos get 0.
                            editor.mediaMode = photo.isVideo && !photo.isLivePhoto()
                                ? 1
                                : 0;
                            StoryEntry story = StoryEntry.fromPhotoEntry(photo);
                            // The bitmap passed as arg2 becomes the thumbnail.
                            story.thumbBitmap = thumbnail;
                            story.targetWidth = editor.targetWidth;
                            story.targetHeight = editor.targetHeight;
                            story.prepare();
                            editor.fromGallery = true;
                            // With a collage layout present, the story is pushed into it.
                            // outputEntry becomes the collage only when the push succeeds, but the
                            // collage view is updated either way.
                            if (editor.collageView.hasLayout()) {
                                editor.pendingEntry = null;
                                story.scale = 1;
                                if (editor.collageView.push(story)) {
                                    editor.outputEntry =
                                            StoryEntry.asCollage(
                                                    editor.collageView.getLayout(),
                                                    editor.collageView.getContent()
                                            );
                                }
                                editor.updateCollage(true);
                            } else {
                                // Without a collage, the story alone becomes the output, is
                                // preloaded for the account, and the editor navigates to step 1.
                                story.prepareSingle();
                                editor.outputEntry = story;
                                ImageEditorUtils.preload(
                                            account,
                                            story
                                    );
                                editor.navigateTo(1, true);
                            }
                        } else if (result instanceof StoryEntry) {
                            StoryEntry story = (StoryEntry) result;
                            // A draft needs a file or a source. Otherwise an error notice is shown
                            // and the draft is deleted from the account's story drafts.
                            if (story.file != null || story.hasSource()) {
                                story.targetWidth = editor.targetWidth;
                                story.targetHeight = editor.targetHeight;
                                editor.mediaMode = story.isVideo ? 1 : 0;
                                story.thumbBitmap = thumbnail;
                                editor.fromGallery = false;
                                editor.collageView.setEntry(story);
                                editor.outputEntry = story;
                                if (result instanceof MediaController.PhotoEntry) {
                                    ImageEditorUtils.preload(
                                                account,
                                                story
                                        );
                                }
                                editor.navigateTo(1, true);
                            } else {
                                editor.notice.show(R.raw.error, "Failed to load draft");
                                MessagesController
                                        .getInstance(account)
                                        .getStoriesController()
                                        .drafts.delete(story);
                                return;
                            }
                        } else {
                            // Any other result type ends the callback without further changes.
                            return;
                        }
                    }
                    // Reached only by paths that did not return early; records the album list
                    // state and the selected album.
                    if (editor.albumSelector != null) {
                        editor.savedListState = editor.albumSelector.listView.saveState();
                        editor.savedAlbum = editor.albumSelector.getSelectedAlbum();
                    }
                }

                break;
            }
        }
    }
}
