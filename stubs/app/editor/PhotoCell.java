/* Stand-in for the messenger's photo cell of the picker. */
package app.editor;

import android.content.Context;
import android.view.View;

public class PhotoCell extends View {
    public PhotoCell(Context context) {
        super(context);
    }
}
