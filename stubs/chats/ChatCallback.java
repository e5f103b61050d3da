/* Stand-in for the messenger's callback told a chat. */
package chats;

import org.telegram.tgnet.TLRPC;

public class ChatCallback {
    public void run(TLRPC.Chat chat) {
    }
}
