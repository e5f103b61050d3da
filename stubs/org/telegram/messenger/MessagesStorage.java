/* Stand-in for the messenger's local database: its storage queue runs posted work; lookups find nothing but the small group counts put in. */

package org.telegram.messenger;

import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.TLRPC;

public class MessagesStorage {
    private static final HashMap<Integer, MessagesStorage> instances = new HashMap<>();
    private final DispatchQueue storageQueue;

    public static class TopicKey {
        public long dialogId;
    }

    private MessagesStorage(int account) {
        storageQueue = new DispatchQueue("storageQueue" + account);
    }

    public static synchronized MessagesStorage getInstance(int account) {
        MessagesStorage storage = instances.get(account);
        if (storage == null) {
            storage = new MessagesStorage(account);
            instances.put(account, storage);
        }
        return storage;
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public final HashMap<Long, Integer> smallGroupsParticipantsCount = new HashMap<>();

    public HashMap<Long, Integer> getSmallGroupsParticipantsCount() {
        return new HashMap<>(smallGroupsParticipantsCount);
    }


    public TLRPC.User getUser(long id) {
        return null;
    }

    public void putUsersAndChats(List<?> users, List<?> chats, boolean flag1, boolean flag2) {
    }
}
