/* Stand-in for the messenger's story paint view: its entities and their selection. */
package stories;

import android.content.Context;
import android.graphics.PointF;
import android.widget.FrameLayout;

import entities.PhotoCropView;

/**
 * Creating a photo entity always gives null here, and selecting or adding an entity does nothing.
 */
public class PhotoEditorView extends FrameLayout {
    public boolean hasChanges;
    public PhotoContainerLayout entitiesView;
    public int viewWidth;
    public int viewHeight;

    public PhotoEditorView(Context context) {
        super(context);
        entitiesView = new PhotoContainerLayout(context);
    }

    public PointF getStartPosition() {
        return new PointF(viewWidth / 2f, viewHeight / 2f);
    }

    public PhotoCropView createPhotoEntity(String path, boolean animated) {
        return null;
    }

    public void selectEntity(PhotoCropView entity) {
    }

    public void onEntityAdded() {
    }
}
