/* Stand-in for the messenger's photo entity placed on a story. */
package entities;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import org.telegram.tgnet.TLObject;
import org.telegram.ui.Components.Size;

import stories.PhotoEditorView;

/**
 * Ignores position and photo; only size and delegate are kept.
 */
public class PhotoCropView extends View {
    public PhotoEditorView delegate;
    public final Size size;

    public PhotoCropView(Context context, PointF position, Size size, TLObject photo) {
        super(context);
        this.size = size;
    }


    public void setDelegate(PhotoEditorView delegate) {
        this.delegate = delegate;
    }
}
