/* Stand-in for the messenger's chat page. */
package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChatFragmentLauncher extends BaseFragment {
    public long dialogId;
    public long threadId;
    public int messageId;

    public static ChatFragmentLauncher forDialog(long dialogId) {
        ChatFragmentLauncher fragment = new ChatFragmentLauncher();
        fragment.dialogId = dialogId;
        return fragment;
    }

    public static ChatFragmentLauncher forMessage(int messageId, long dialogId) {
        ChatFragmentLauncher fragment = forDialog(dialogId);
        fragment.messageId = messageId;
        return fragment;
    }


    public static int accountOf(ChatFragmentLauncher fragment) {
        return fragment.currentAccount;
    }

    public long getDialogIdForSend() {
        return dialogId;
    }
}
