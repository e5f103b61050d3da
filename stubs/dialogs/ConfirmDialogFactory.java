/* Stand-in for the messenger's confirmation dialog built for a page. */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Keeps type and ignores flag; without an activity it falls back to the application context.
 */
public class ConfirmDialogFactory extends Dialog {
    public final int type;

    public ConfirmDialogFactory(BaseFragment fragment, int type, boolean flag) {
        super(contextOf(fragment));
        this.type = type;
    }

    static Context contextOf(BaseFragment fragment) {
        Activity activity = fragment == null ? null : fragment.getParentActivity();
        return activity != null ? activity : ApplicationLoader.applicationContext;
    }
}
