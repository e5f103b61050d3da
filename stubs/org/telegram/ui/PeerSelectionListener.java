/* Stand-in for the messenger's peer picker listener. */
package org.telegram.ui;

import java.util.ArrayList;

public interface PeerSelectionListener {
    boolean isMultiSelect();

    void onPeersSelected(ArrayList dialogIds);
}
