/* Stand-in for the messenger's stars giveaway page (obfuscated name jo). */
package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class jo extends BaseFragment {
}
