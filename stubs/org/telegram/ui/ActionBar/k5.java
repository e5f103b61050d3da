/* Stand-in for the messenger's page-stack interface (obfuscated name k5), a page's parent layout. */
package org.telegram.ui.ActionBar;

import android.app.Activity;

public interface k5 {
    Activity getParentActivity();

    boolean presentFragment(BaseFragment fragment);

    void removeFragment(BaseFragment fragment);
}
