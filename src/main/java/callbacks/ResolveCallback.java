/*
 * Told the peer that a scanned username resolved to (kind 7, UsernameScanListener): opens that
 * peer's chat on the fragment. A username that resolved to nothing opens nothing.
 */
package callbacks;

import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBarFragmentHost;
import org.telegram.ui.ChatFragmentLauncher;

public class ResolveCallback implements Utilities.Callback<Long> {
    public final ActionBarFragmentHost fragment;
    public final int kind;

    public ResolveCallback(ActionBarFragmentHost fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run(Long peerId) {
        if (peerId != null) fragment.presentFragment(ChatFragmentLauncher.forDialog(peerId));
    }
}
