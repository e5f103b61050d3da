/* Stand-in for the messenger's chat member page. */
package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatMemberFragment extends BaseFragment {
    public long chatId;
    public TLRPC.Chat chat;

    public long removedUntil;

    public void onMemberRemoved(long until) {
        removedUntil = until;
    }

}
