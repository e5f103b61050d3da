/* Stand-in for the messenger's avatar image holder (obfuscated name gj0). */
package org.telegram.ui.Components;

import android.view.View;

public class gj0 {
    public void setParentAvatarImage(View view) {
    }

    public void M(long userId, boolean big) {
    }

    public void H(Object filter, Object bigLocation, Object smallLocation, boolean animated) {
    }
}
