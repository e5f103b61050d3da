/* Stand-in for the messenger's countdown icon view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.k6_2;

public class IconView extends View {
    public long durationMs;

    public IconView(Context context, k6_2 resourcesProvider) {
        super(context);
    }

    public void setColor(int color) {
    }
}
