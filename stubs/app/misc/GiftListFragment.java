/* Stand-in for the messenger's gift list page. */
package app.misc;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

public class GiftListFragment {
    public Context getContext() {
        return ApplicationLoader.applicationContext;
    }

    public int selected;

    public void selectGift(int giftId, Context context, boolean animated) {
        selected = giftId;
    }

}
