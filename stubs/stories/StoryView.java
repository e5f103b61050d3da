/* Stand-in for the messenger's story player view and its controls. */
package stories;

import android.content.Context;
import android.view.View;

public class StoryView extends View {
    public final Controls controls = new Controls();

    public StoryView(Context context) {
        super(context);
    }

    public static class Controls {
        public boolean hidden;

        public void hide(boolean animated) {
            hidden = true;
        }

    }
}
