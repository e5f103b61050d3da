/* Stand-in for the messenger's list container view (obfuscated name dn0). */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class dn0 extends FrameLayout {
    public dn0(Context context) {
        super(context);
    }
}
