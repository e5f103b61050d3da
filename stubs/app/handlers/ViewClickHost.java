/* Stand-in for one of the messenger's views handed to its click listener. */
package app.handlers;

import android.content.Context;
import android.view.View;

public class ViewClickHost extends View {
    public ViewClickHost(Context context) {
        super(context);
    }
}
