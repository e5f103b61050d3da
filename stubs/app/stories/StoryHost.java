/* Stand-in for the messenger's story host view and the anchor its menus open at. */
package app.stories;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class StoryHost extends FrameLayout {
    public View anchor;

    public StoryHost(Context context) {
        super(context);
    }
}
