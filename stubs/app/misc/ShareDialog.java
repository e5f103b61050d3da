/* Stand-in for the messenger's stars purchase dialog. */
package app.misc;

import android.app.Dialog;
import android.content.Context;

import org.telegram.ui.ActionBar.k6_2;

public class ShareDialog extends Dialog {
    public ShareDialog(Context context, k6_2 resourcesProvider) {
        super(context);
    }
}
