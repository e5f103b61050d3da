/* Stand-in for the messenger's action on a saved gift. */
package app.handlers;

import org.telegram.tgnet.tl.TL_stars;

public class GiftActionTask implements Runnable {
    public final GiftSheet sheet;
    public final TL_stars.SavedStarGift gift;
    public final int mode;

    public GiftActionTask(GiftSheet sheet, TL_stars.SavedStarGift gift, int mode) {
        this.sheet = sheet;
        this.gift = gift;
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
