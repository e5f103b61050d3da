/* Stand-in for the messenger's photo picker: its album selector. */
package app.editor;

public class PhotoPicker {
    public AlbumSelector selector;
}
