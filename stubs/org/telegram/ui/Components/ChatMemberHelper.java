/* Stand-in for the messenger's helper for member notices and removal dialogs. */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatMemberHelper {
    public static boolean canRemove(BaseFragment fragment) {
        return false;
    }

    public static ChatMemberHelper createRemoveDialog(BaseFragment fragment, TLRPC.User user, CharSequence title) {
        return new ChatMemberHelper();
    }

    public static boolean canShow(BaseFragment fragment) {
        return false;
    }

    public static ChatMemberHelper create(CharSequence name, BaseFragment fragment, boolean scrollToTop) {
        return new ChatMemberHelper();
    }

    public static void showError(TLRPC.TL_error error) {
    }

    public static ChatMemberHelper forFragment(ActionBarFragmentHost host) {
        return new ChatMemberHelper();
    }

    public ToastWrapper createToast(View content, int duration) {
        return new ToastWrapper(content);
    }

    public void show() {
    }
}
