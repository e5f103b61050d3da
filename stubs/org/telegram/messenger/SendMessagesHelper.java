/* Stand-in for the messenger's message sender: no server, so nothing is sent (0 messages); the last call is recorded. */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class SendMessagesHelper {
    private static final HashMap<Integer, SendMessagesHelper> instances = new HashMap<>();
    public ArrayList<?> sentMessages;
    public long sentTo;

    public static synchronized SendMessagesHelper getInstance(int account) {
        SendMessagesHelper helper = instances.get(account);
        if (helper == null) {
            helper = new SendMessagesHelper();
            instances.put(account, helper);
        }
        return helper;
    }

    /**
     * Sends nothing, keeps only messages and peer, and always returns 0; the messenger forwards
     * the messages.
     */
    public int sendMessage(ArrayList<?> messages, long peer, boolean flag1, boolean flag2, boolean flag3,
                           int int1, int int2, Object extra, int int3, long long1, long sendDialogId, long threadId) {
        sentMessages = messages;
        sentTo = peer;
        return 0;

    }
}
