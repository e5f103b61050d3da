/*
 * Stand-in for the messenger's per-account data controller: no server, so lookups find only the
 * chats and dialogs put into allDialogs and chats (a test does, as the messenger's cache would),
 * and updates are dropped.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class MessagesController {
    public static final int UPDATE_MASK_NAME = 1;
    public static final int UPDATE_MASK_CHAT_NAME = 2;

    private static final HashMap<Integer, MessagesController> instances = new HashMap<>();

    public int ringtoneDurationMax;
    public int ringtoneSizeMax;

    /** Resolves usernames through the server: with none here, each request waits in pending for its answer. */
    public static class UserNameResolver {
        public final HashMap<String, Utilities.Callback<Long>> pending = new HashMap<>();

        public void resolve(String username, Utilities.Callback<Long> callback) {
            pending.put(username, callback);
        }
    }

    private final UserNameResolver userNameResolver = new UserNameResolver();
    public final ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    public final HashMap<Long, TLRPC.Chat> chats = new HashMap<>();
    private final stories.StoriesController storiesController = new stories.StoriesController();

    public static synchronized MessagesController getInstance(int account) {
        MessagesController controller = instances.get(account);
        if (controller == null) {
            controller = new MessagesController();
            instances.put(account, controller);
        }
        return controller;
    }

    public static TLRPC.InputPeer getInputPeer(TLRPC.User user) {
        return null;
    }

    public TLRPC.InputPeer getInputPeer(long dialogId) {
        return null;
    }

    /**
     * Always null, where the messenger returns its cached user.
     */
    public TLRPC.User getUser(long id) {
        return null;
    }

    public TLObject getUserFull(long id) {
        return null;
    }

    public TLRPC.Chat getChat(long id) {
        return chats.get(id);
    }

    public ArrayList<TLRPC.Dialog> getAllDialogs() {
        return allDialogs;
    }

    /**
     * Drops the user, so getUser still gives null afterwards.
     */
    public void putUser(TLRPC.User user, boolean fromCache) {
    }

    public void putUsers(List<?> users, boolean fromCache) {
    }

    public void putChats(List<?> chats, boolean fromCache) {
    }

    public void loadUserInfo(TLRPC.User user, boolean force, int tag) {
    }

    /** The last call of each of the three below, as its arguments. */
    public Object[] showOnceDeleted, participantDeleted, adminRoleSet;

    public void doDeleteShowOnceTask(long value, long dialogId, int messageId) {
        showOnceDeleted = new Object[]{value, dialogId, messageId};
    }

    public void deleteParticipantFromChat(long chatId, TLRPC.User user) {
        participantDeleted = new Object[]{chatId, user};
    }

    /**
     * Records chat, user, rights and both callbacks, sends nothing and never calls onDone or
     * onFail; the messenger sends the request.
     */
    public void setUserAdminRole(long chatId, TLRPC.User user, Object rights, String title, boolean flag1,
                                 Object fragment, boolean flag2, boolean flag3, String text,
                                 Object onDone, Object onFail) {
        adminRoleSet = new Object[]{chatId, user, rights, onDone, onFail};
    }


    public stories.StoriesController getStoriesController() {
        return storiesController;
    }

    public UserNameResolver getUserNameResolver() {
        return userNameResolver;
    }
}
