/* Stand-in for the messenger's alert dialog (obfuscated name f2_2). */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

public class f2_2 extends Dialog {
    public f2_2(Context context) {
        super(context);
    }
}
