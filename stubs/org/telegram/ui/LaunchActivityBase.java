/* Stand-in for the base class of the messenger's main Activity. */
package org.telegram.ui;

import android.app.Activity;

import org.telegram.messenger.UserConfig;

public class LaunchActivityBase extends Activity {
    public int currentAccount = UserConfig.selectedAccount;
}
