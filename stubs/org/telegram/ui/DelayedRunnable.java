/* Stand-in for the messenger's delayed follow-up after a chat opens. */
package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

public class DelayedRunnable implements Runnable {
    public final ChatFragmentLauncher fragment;
    public final long dialogId;
    public final TLRPC.Chat chat;
    public final int kind;

    public DelayedRunnable(ChatFragmentLauncher fragment, long dialogId, TLRPC.Chat chat, int kind) {
        this.fragment = fragment;
        this.dialogId = dialogId;
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
