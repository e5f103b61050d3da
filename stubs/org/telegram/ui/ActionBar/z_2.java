/* Stand-in for the messenger's action bar menu (obfuscated name z_2). */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;

public class z_2 extends View {
    public z_2(Context context) {
        super(context);
    }

    public void a(int id, int icon) {
    }
}
