/* Stand-in for the messenger's view that copies text: its owner page. */
package app.handlers;

import org.telegram.ui.ActionBar.BaseFragment;

public class ClipboardHost {
    public final Owner owner = new Owner();

    public static class Owner {
        public BaseFragment fragment;
    }
}
