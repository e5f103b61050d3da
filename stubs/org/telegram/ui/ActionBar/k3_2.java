/* Stand-in for the messenger's bottom sheet dialog (obfuscated name k3_2). */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

public class k3_2 extends Dialog {
    public boolean canDismissWithSwipe = true;

    public k3_2(Context context) {
        super(context);
    }

    public void setCanDismissWithSwipe(boolean value) {
        canDismissWithSwipe = value;
    }
}
