/* Stand-in for the messenger's chat theme sheet: applying and reverting its choice. */
package app.handlers;

import android.content.Context;

import org.telegram.ui.ActionBar.k6_2;

public class ThemeSheet {
    public Context appliedIn;
    public boolean[] reverted;

    public static void apply(ThemeSheet sheet, Context context, k6_2 resourcesProvider) {
        sheet.appliedIn = context;
    }

    public static void revert(ThemeSheet sheet, boolean[] state, k6_2 resourcesProvider) {
        sheet.reverted = state;
    }

}
