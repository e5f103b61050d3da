/* Stand-in for the messenger's helper that finds a page's context. */
package app.misc;

import android.app.Activity;
import android.content.Context;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.ActionBar.BaseFragment;

public class ContextHelper {
    public static Context getContext(ActionBarFragmentHost host) {
        Activity activity = host instanceof BaseFragment ? ((BaseFragment) host).getParentActivity() : null;
        return activity != null ? activity : ApplicationLoader.applicationContext;
    }
}
