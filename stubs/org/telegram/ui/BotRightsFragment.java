/* Stand-in for the messenger's page that grants a bot its rights (also the peer picker's page). */
package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class BotRightsFragment extends BaseFragment {
    public TLRPC.User botUser;
    public long botUserId;
}
