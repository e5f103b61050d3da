/* Stand-in for the messenger's layout that holds the photo editor's entities. */
package stories;

import android.content.Context;
import android.widget.FrameLayout;

public class PhotoContainerLayout extends FrameLayout {
    public PhotoContainerLayout(Context context) {
        super(context);
    }
}
