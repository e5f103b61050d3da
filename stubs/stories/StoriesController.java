/* Stand-in for the messenger's story viewer controller (playback state, current dialog, its stories and drafts). */
package stories;

import org.telegram.tgnet.tl.TL_stories;

/**
 * Keeps the viewer's state in plain fields; resetSelection, updateIndex and updateViews do
 * nothing, and Drafts.delete only records the entry.
 */
public class StoriesController {
    public StoriesListener listener;
    public boolean paused;
    public boolean holding;
    public boolean scrolling;
    public final Playback playback = new Playback();
    public final PlayerHolder playerHolder = new PlayerHolder();
    public long position;
    public long dialogId;
    public Object pendingItems;
    public final PeerView currentView = new PeerView();
    public final StoriesRepository repository = new StoriesRepository();
    public final Drafts drafts = new Drafts();

    public void resetSelection() {
    }

    public void updateIndex() {
    }

    public void updateViews(boolean animated) {
    }

    public static class Playback {
        public boolean looping;
    }

    public static class PlayerHolder {
        public Object player;
    }

    public static class PeerView {
        public TL_stories.PeerStories peerStories;
    }

    public static class Drafts {
        public StoryEntry deleted;

        public void delete(StoryEntry entry) {
            deleted = entry;
        }

    }
}
