/* Stand-in for the messenger's action bar (a page's top bar); the settings pages draw their own. */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBar extends FrameLayout {
    public boolean addToContainer = true;

    public ActionBar(Context context) {
        super(context);
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public z_2 p() {
        return new z_2(getContext());
    }
}
