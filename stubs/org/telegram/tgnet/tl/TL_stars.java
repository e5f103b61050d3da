/* Stand-in for the messenger's stars and gifts TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_stars {

    public abstract static class SavedStarGift extends TLObject {
        public boolean unsaved;
    }

    public static class TL_starGiftCollection extends TLObject {
        public String title;
    }

    public static class TL_starsGiveawayOption extends TLObject {
        public long stars;
    }
}
