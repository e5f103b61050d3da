/* Stand-in for the messenger's colour popup. */
package app.colors;

import android.content.Context;
import android.view.View;

import app.editor.SelectListener;

public class ColorPopup {
    public SelectListener onSelect;
    public Runnable onDismiss;

    public ColorPopup(Context context, int[] colors) {
    }

    public void setAnchor(View anchor, int gravity) {
    }

    public boolean shown;

    public void show() {
        shown = true;
    }

}
