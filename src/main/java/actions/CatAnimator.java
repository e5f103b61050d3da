/*
 * Fills the cat dialog with the card at the shared index: the hashtag badge (with the purr count
 * once the picture has been tapped), the name, the description and the picture, which CatCards
 * loads through its cache. The dialog runs it once before showing, and the tap and "next"
 * listeners run it again after changing the shared state.
 */
package actions;

import android.widget.ImageView;
import android.widget.TextView;

import app.core.CatCard;
import app.core.CatCards;

public final class CatAnimator implements Runnable {
    public final int[] index;
    public final TextView badge;
    public final int[] taps;
    public final TextView title;
    public final TextView caption;
    public final ImageView image;
    public final int kind;

    public CatAnimator(int[] index, TextView badge, int[] taps, TextView title, TextView caption, ImageView image, int kind) {
        this.index = index;
        this.badge = badge;
        this.taps = taps;
        this.title = title;
        this.caption = caption;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CatCard cat = CatCards.cats[Math.floorMod(index[0], CatCards.cats.length)];
        badge.setText(taps[0] > 0 ? cat.tag + " · мур ×" + taps[0] : cat.tag);
        title.setText(cat.name);
        caption.setText(cat.description);
        CatCards.showCatImage(image, cat.assetPath);
    }
}
