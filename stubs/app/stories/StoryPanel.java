/* Stand-in for the messenger's story panel: takes a story and has an optional handle. */
package app.stories;

import app.editor.StoryEntry;

import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.ss;

public class StoryPanel {
    public ss handle;
    public TL_stories.StoryItem applied;

    public void applyStory(StoryEntry entry, TL_stories.StoryItem item) {
        applied = item;
    }

}
