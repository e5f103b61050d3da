/* Stand-in for the messenger's input field view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class InputFieldView extends FrameLayout {
    public InputFieldView(Context context) {
        super(context);
    }
}
