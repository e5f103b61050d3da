/* Stand-in for the messenger's album selector: the selected photos, their limit and its list. */
package app.editor;

import android.view.View;

import java.util.ArrayList;

public class AlbumSelector {
    public final ArrayList selectedPhotos = new ArrayList();
    public int maxCount;
    public float shakeOffset;
    public View listView;

    public int refreshes;

    public void refresh() {
        refreshes++;
    }

}
