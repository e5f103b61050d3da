/* Stand-in for the messenger's local database: its storage queue runs posted work; the messages it stores are kept (dialog and date) in an SQLite table that gives the days a chat has messages; other lookups find nothing but the small group counts put in. */

package org.telegram.messenger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.TLRPC;

public class MessagesStorage {
    private static final HashMap<Integer, MessagesStorage> instances = new HashMap<>();
    private final DispatchQueue storageQueue;
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public static class TopicKey {
        public long dialogId;
    }

    private MessagesStorage(int account) {
        storageQueue = new DispatchQueue("storageQueue" + account);
        database.execSQL("CREATE TABLE messages (dialog_id INTEGER, date INTEGER)");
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


    /** Stores a message of the dialog, its date in seconds as the messenger keeps it. */
    public void putMessage(long dialogId, int date) {
        database.execSQL("INSERT INTO messages (dialog_id, date) VALUES (?, ?)", new Object[] {dialogId, date});
    }

    /** The days (date / 86400) on which the dialog has messages, latest first. */
    public List<Long> getMessageDays(long dialogId) {
        ArrayList<Long> days = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT date / 86400 FROM messages WHERE dialog_id = ? ORDER BY 1 DESC",
                new String[] {Long.toString(dialogId)})) {
            while (cursor.moveToNext()) {
                days.add(cursor.getLong(0));
            }
        }
        return days;
    }

    public TLRPC.User getUser(long id) {
        return null;
    }

    public void putUsersAndChats(List<?> users, List<?> chats, boolean flag1, boolean flag2) {
    }
}
