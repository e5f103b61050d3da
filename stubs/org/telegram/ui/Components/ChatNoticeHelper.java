/* Stand-in for the messenger's chat notice helper. */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public class ChatNoticeHelper {
    public TLRPC.Chat shownFor;
    public long shownValue;

    public static void showNotice(ChatNoticeHelper helper, long value, TLRPC.Chat chat) {
        helper.shownFor = chat;
        helper.shownValue = value;
    }

}
