/* Stand-in for the messenger's pulsing view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class PulseView extends View {
    public PulseView(Context context) {
        super(context);
    }

    public boolean shown;

    public void show(boolean animated) {
        shown = true;
    }

}
