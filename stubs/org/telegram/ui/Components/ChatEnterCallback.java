/* Stand-in for the messenger's input bar callback. */
package org.telegram.ui.Components;

import android.content.Context;

public class ChatEnterCallback {
    public Context context;

    public Context getContext() {
        return context;
    }
}
