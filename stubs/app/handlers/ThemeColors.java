/* Stand-in for the messenger's gift auction sheet (not the mod's theme colours): a plain dialog. */
package app.handlers;

import android.app.Dialog;
import android.content.Context;

import org.telegram.messenger.GiftAuctionController;
import org.telegram.ui.ActionBar.k6_2;

public class ThemeColors extends Dialog {
    public boolean[] applied;

    public ThemeColors(Context context, Object fragment, Object resourcesProvider, GiftAuctionController.Auction auction) {
        super(context);
    }

    public static void apply(ThemeColors sheet, boolean[] state, k6_2 resourcesProvider) {
        sheet.applied = state;
    }
}
