/* Stand-in for the messenger's action bar dialog. */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

public class ActionBarDialog extends Dialog {
    public ActionBarDialog(Context context) {
        super(context);
    }
}
