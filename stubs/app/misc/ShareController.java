/* Stand-in for the messenger's share helper: the context and theme a share dialog opens with. */
package app.misc;

import android.content.Context;

import org.telegram.ui.ActionBar.k6_2;

public class ShareController {
    public Context context;
    public k6_2 content;
}
