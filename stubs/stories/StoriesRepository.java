/* Stand-in for the messenger's store of peer stories (nothing loaded). */
package stories;

import org.telegram.tgnet.tl.TL_stories;

public class StoriesRepository {
    public void setStories(TL_stories.PeerStories stories, boolean archive) {
    }

    public TL_stories.PeerStories getStories(long dialogId) {
        return null;
    }

    public TL_stories.PeerStories getArchivedStories(long dialogId) {
        return null;
    }
}
