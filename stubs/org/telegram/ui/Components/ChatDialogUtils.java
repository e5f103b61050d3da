/* Stand-in for the messenger's chat dialog helpers. */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ActionBarCallback;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatDialogUtils {
    public static void showSelector(Context context, long dialogId, ChatSelectCallback callback, ActionBarCallback host) {
    }

    public static void handleSent(Object result, BaseFragment fragment, Object extra) {
    }
}
