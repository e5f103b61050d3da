/* Stand-in for the messenger's stories and boosts TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_stories {

    public abstract static class StoryItem extends TLObject {
    }

    public abstract static class PeerStories extends TLObject {
    }

    public abstract static class PrepaidGiveaway extends TLObject {
    }

    public abstract static class Boost extends TLObject {
        public int giveaway_msg_id;
    }
}
