/*
 * A queued task of the mod's stores, chosen by its code. 9 writes the deleted-message keys and
 * log to their JSON files, 11 writes the edit history file (both in the files directory, in the
 * formats their loaders read), 12 records that a cat card was shown, and 15 tells the user that a
 * scanned code held no username. Code 8, the host's follow-up after the gift selector opens, has
 * nothing of the mod's own to do.
 */
package org.telegram.ui.Wallet;

import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import app.core.CatCards;
import app.core.DeletedEntry;
import app.core.DeletedMessages;
import app.core.EditHistory;
import app.core.EditVersion;

public final class WalletEventTask implements Runnable {
    public final int code;

    public WalletEventTask(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        try {
            switch (code) {
                case 9: {
                    JSONArray ids = new JSONArray();
                    synchronized (DeletedMessages.deletedIds) {
                        for (String key : DeletedMessages.deletedIds) ids.put(key);
                    }
                    JSONArray log = new JSONArray();
                    synchronized (DeletedMessages.deletedLog) {
                        for (DeletedEntry e : DeletedMessages.deletedLog.values()) {
                            log.put(new JSONObject().put("k", e.key).put("a", e.account).put("d", e.dialogId)
                                    .put("m", e.messageId).put("c", e.chatTitle).put("s", e.sender)
                                    .put("t", e.text).put("ts", e.timestamp));
                        }
                    }
                    write("hergram_deleted_ids.json", ids.toString());
                    write("hergram_deleted_log.json", log.toString());
                    return;
                }
                case 11: {
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, List<EditVersion>> entry : EditHistory.versionsByKey.entrySet()) {
                        JSONArray versions = new JSONArray();
                        List<EditVersion> list = entry.getValue();
                        synchronized (list) {
                            for (EditVersion v : list) versions.put(new JSONObject().put("t", v.text).put("d", v.timestamp));
                        }
                        json.put(entry.getKey(), versions);
                    }
                    write("hergram_edit_history.json", json.toString());
                    return;
                }
                case 12:
                    CatCards.showCount++;
                    CatCards.lastShownAt = System.currentTimeMillis();
                    return;
                case 15:
                    Toast.makeText(ApplicationLoader.applicationContext, "В коде нет ссылки на пользователя", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        } catch (Throwable ignore) {
        }
    }

    public static void write(String name, String text) throws java.io.IOException {
        File file = new File(ApplicationLoader.applicationContext.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
