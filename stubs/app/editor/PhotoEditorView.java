/* Stand-in for the messenger's photo editor colour control. */
package app.editor;

import android.view.View;

import app.colors.ColorPopup;

public class PhotoEditorView {
    public boolean canPickColor;
    public int[] colors;
    public ColorPopup colorPopup;
    public final Anchor anchor = new Anchor();
    public Runnable pendingAction;

    public static class Anchor {
        public View view;
    }
}
