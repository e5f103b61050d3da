/* Stand-in for the messenger's terms-of-service text view. */
package app.misc;

import android.content.Context;
import android.view.View;

public class TermsView extends View {
    public TermsView(Context context) {
        super(context);
    }
}
