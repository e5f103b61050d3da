/* Stand-in for the messenger's gift auction sheet (not the mod's theme colours). */
package app.handlers;

import android.content.Context;

import org.telegram.messenger.GiftAuctionController;
import org.telegram.ui.ActionBar.k6_2;

public class ThemeColors {
    public ThemeColors(Context context, Object fragment, Object resourcesProvider, GiftAuctionController.Auction auction) {
    }

    public void show() {
    }

    public static void apply(ThemeColors sheet, boolean[] state, k6_2 resourcesProvider) {
    }
}
