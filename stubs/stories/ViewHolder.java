/* Stand-in for the messenger's holder of one view. */
package stories;

import android.view.View;

public class ViewHolder {
    public View view;
}
