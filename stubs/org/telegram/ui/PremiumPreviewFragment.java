/* Stand-in for the messenger's premium features page. */
package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class PremiumPreviewFragment extends BaseFragment {
    public final int type;
    public final String source;

    public PremiumPreviewFragment(int type, String source) {
        this.type = type;
        this.source = source;
    }
}
