/* Stand-in for the messenger's chat helpers and group call state. */
package org.telegram.messenger;

import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

public class ChatObject {
    /**
     * Always false for any chat, where the messenger checks creator and admin rights.
     */
    public static boolean hasAdminRights(TLRPC.Chat chat) {
        return false;
    }

    public static boolean isChannelAndNotMegaGroup(TLRPC.Chat chat) {
        return false;
    }

    public static class Call {
        public final HashMap<Long, InvitedUser> invitedUsersMessageIds = new HashMap<>();

        public static class InvitedUser {
            public int messageId;

            public static InvitedUser make(int messageId) {
                InvitedUser user = new InvitedUser();
                user.messageId = messageId;
                return user;
            }
        }
    }
}
