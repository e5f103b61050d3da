/* Stand-in for the messenger's undo button with a label: a click runs undoAction. */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.k6_2;

public class UndoView extends FrameLayout {
    public final TextView label;
    public Runnable undoAction;

    public UndoView(Context context, k6_2 resourcesProvider, boolean text, boolean dark) {
        super(context);
        label = new TextView(context);
        addView(label);
        setOnClickListener(v -> undoAction.run());
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
