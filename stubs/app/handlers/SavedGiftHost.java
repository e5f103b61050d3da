/* Stand-in for the messenger's saved gift page: its placeholder view. */
package app.handlers;

import android.view.View;

public class SavedGiftHost {
    public View placeholder;
}
