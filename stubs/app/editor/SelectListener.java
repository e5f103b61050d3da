/* Stand-in for the messenger's listener of a picked colour. */
package app.editor;

import app.colors.ColorItem;

public class SelectListener {
    public final PhotoEditorView editor;
    public final ColorItem item;

    public SelectListener(PhotoEditorView editor, ColorItem item) {
        this.editor = editor;
        this.item = item;
    }
}
