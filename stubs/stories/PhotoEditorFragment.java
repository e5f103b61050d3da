/* Stand-in for the messenger's story editor screen, as far as a gallery pick touches it. */
package stories;

import android.os.Parcelable;

/**
 * Keeps the editor's state in plain fields; of its methods only navigateTo records anything (the
 * page), the others do nothing, and the collage, album and list helpers always answer false or
 * null.
 */
public class PhotoEditorFragment {
    public int currentAccount;
    public Object transitionAnimator;
    public boolean dismissing;
    public StoryEntry outputEntry;
    public StoryEntry pendingEntry;
    public PhotoEditorView paintView;
    public final ModeSelector modeSelector = new ModeSelector();
    public int mediaMode;
    public final Overlay overlayView = new Overlay();
    public int targetWidth;
    public int targetHeight;
    public boolean fromGallery;
    public final Collage collageView = new Collage();
    public final Notice notice = new Notice();
    public Albums albumSelector;
    public Parcelable savedListState;
    public Object savedAlbum;

    public boolean active;
    public int page;

    public boolean isActive() {
        return active;
    }

    public void prepareForEdit() {
    }

    public void hideGallery(boolean animated) {
    }

    public void resetControls(boolean animated, boolean full) {
    }

    public void updateCollage(boolean animated) {
    }

    public void navigateTo(int page, boolean animated) {
        this.page = page;
    }

    public static class ModeSelector {
        public void setMode(int mode) {
        }
    }

    public static class Overlay {
        public float progress;
        public boolean videoMode;

        public void invalidate() {
        }
    }

    public static class Collage {
        public boolean hasLayout() {
            return false;
        }

        public boolean push(StoryEntry entry) {
            return false;
        }

        public Object getLayout() {
            return null;
        }

        public Object getContent() {
            return null;
        }

        public void setEntry(StoryEntry entry) {
        }
    }

    public static class Notice {
        public CharSequence text;

        public void show(int rawIcon, CharSequence text) {
            this.text = text;
        }

    }

    public static class Albums {
        public final ListView listView = new ListView();

        public Object getSelectedAlbum() {
            return null;
        }
    }

    public static class ListView {
        public Parcelable saveState() {
            return null;
        }
    }
}
