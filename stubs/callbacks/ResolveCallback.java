/* Stand-in for the messenger's callback told the peer a scanned username resolved to. */
package callbacks;

import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;

public class ResolveCallback implements Utilities.Callback<Long> {
    public final ActionBarFragmentHost fragment;
    public final int kind;

    public ResolveCallback(ActionBarFragmentHost fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run(Long peerId) {
    }
}
