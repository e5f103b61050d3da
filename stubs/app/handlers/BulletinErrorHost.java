/* Stand-in for one of the messenger's pages that shows errors as bulletins. */
package app.handlers;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

public class BulletinErrorHost {
    public BaseFragment fragment;

    public BulletinFactory getBulletinFactory() {
        return BulletinFactory.of(fragment);
    }
}
