/* Stand-in for the messenger's view helper. */
package stories;

import android.view.View;

public class ViewUtils {
    public static void update(View view) {
        view.invalidate();
    }

}
