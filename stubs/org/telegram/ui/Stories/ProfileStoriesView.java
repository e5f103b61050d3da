/* Stand-in for the messenger's stories ring on a profile. */
package org.telegram.ui.Stories;

import android.content.Context;
import android.view.View;

public class ProfileStoriesView extends View {
    public ProfileStoriesView(Context context) {
        super(context);
    }
}
