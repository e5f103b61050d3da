/* Stand-in for the messenger's callback told a chat. */
package chats;

import org.telegram.tgnet.TLRPC;

public class ChatCallback {
    public TLRPC.Chat chat;

    public void run(TLRPC.Chat chat) {
        this.chat = chat;
    }

}
