/* Stand-in for the messenger's chat dialog helpers. */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ActionBarCallback;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatDialogUtils {
    /** The dialog and callback of the selector shown last. */
    public static long selectorDialogId;
    public static ChatSelectCallback selectorCallback;

    public static void showSelector(Context context, long dialogId, ChatSelectCallback callback, ActionBarCallback host) {
        selectorDialogId = dialogId;
        selectorCallback = callback;
    }


    public static void handleSent(Object result, BaseFragment fragment, Object extra) {
    }
}
