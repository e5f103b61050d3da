/* Stand-in for the messenger's toast panel with an animation and a button. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.k6_2;

public class ButtonPanel extends FrameLayout {
    public ButtonPanel(Context context, k6_2 resourcesProvider) {
        super(context);
    }

    public void setAnimation(int rawRes) {
    }

    public void setButton(View button) {
        addView(button);
    }
}
