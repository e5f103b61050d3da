/* Stand-in for the messenger's emoji pack selection dialog. */
package packs;

import android.app.Activity;
import android.app.Dialog;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Builds an empty dialog: only the fragment is used, to pick a context, and every other
 * constructor argument is ignored.
 */
public class PackDialog extends Dialog {
    public boolean compactMode;
    public boolean closeOnSelect;

    public PackDialog(BaseFragment fragment, int account, Object a, Object b, Object c, Object callback) {
        super(contextOf(fragment));
    }

    static android.content.Context contextOf(BaseFragment fragment) {
        Activity activity = fragment == null ? null : fragment.getParentActivity();
        return activity != null ? activity : ApplicationLoader.applicationContext;
    }
}
