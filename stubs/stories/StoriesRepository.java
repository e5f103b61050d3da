/* Stand-in for the messenger's store of peer stories: active and archived ones by dialog, and the ones shown. */
package stories;

import java.util.HashMap;

import org.telegram.tgnet.tl.TL_stories;

public class StoriesRepository {
    public final HashMap<Long, TL_stories.PeerStories> active = new HashMap<>();
    public final HashMap<Long, TL_stories.PeerStories> archived = new HashMap<>();
    public TL_stories.PeerStories shown;
    public boolean shownArchive;

    public void setStories(TL_stories.PeerStories stories, boolean archive) {
        shown = stories;
        shownArchive = archive;
    }

    public TL_stories.PeerStories getStories(long dialogId) {
        return active.get(dialogId);
    }

    public TL_stories.PeerStories getArchivedStories(long dialogId) {
        return archived.get(dialogId);
    }

}
