/* Stand-in for the messenger's emoji popup state: the page it belongs to, its account and its pick callback. */
package changelog;

import org.telegram.ui.ActionBar.BaseFragment;

public class PopupState {
    public BaseFragment fragment;
    public int account;
    public Object callback;

    public static int getAccount(PopupState state) {
        return state.account;
    }

    public static Object getCallback(PopupState state) {
        return state.callback;
    }
}
