/*
 * Feeds deleted messages to DeletedMessages the way the messenger reports them. It checks the id
 * set, the keyed text log, the toast and the persisted archive. restart() clears the static state,
 * so loadDeletedData must rebuild it from what earlier calls wrote, with keys of the form
 * account:dialog:id. Saves and toasts go through Utilities.globalQueue, so tests drain it before
 * reading them. Settings toggled through IntTagListener turn toasting and recording off.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Wallet.WalletEventTask;

import app.Pages;
import app.changelog.IntTagListener;

/** The messenger reports deleted messages; the mod records, toasts and keeps them across restarts. */
@RunWith(RobolectricTestRunner.class)
public class DeletedMessagesTest {

    @Before
    public void freshProcess() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        restart();
        // Zero makes the first deletion in each test eligible for a toast.
        DeletedMessages.lastToastTime = 0;
    }

    /**
     * Clears the in-memory state as a fresh process would have it, leaving the files on disk for
     * loadDeletedData.
     */
    private static void restart() {
        DeletedMessages.loaded = false;
        DeletedMessages.deletedIds.clear();
        DeletedMessages.deletedLog.clear();
    }

    private static boolean deleted(int account, int id, long dialogId) {
        // Checks the id set through buildKey, so the test does not depend on the key format.
        return DeletedMessages.deletedIds.contains(DeletedMessages.buildKey(account, id, dialogId));
    }

    @Test
    public void messengerReportsDeletionsAndTheArchiveSurvivesARestart() throws Exception {
        MessageObject mine = Pages.message(42, 777, "  see you at nine  ");
        mine.out = true;
        DeletedMessages.logDeletedMessage(mine, 1);
        // This message is logged right after the first one, so the toast throttle lets only one
        // toast through.
        DeletedMessages.logDeletedMessage(Pages.message(41, 777, "too soon for a second toast"), 1);
        // Ids alone enter the id set but create no log entry, which is why the log holds two
        // entries after the reload.
        DeletedMessages.recordDeletedIds(1, 777, new ArrayList<>(List.of(43, 44)));
        Pages.drain(Utilities.globalQueue);
        assertEquals("Удалено (Вы) · сохранено в архив", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The deleted counter in the focus stats prefs reads 2 after these calls.
        assertEquals(2, AppSettings.getFocusStatsPrefs().getInt("deleted_total", 0));

        restart();
        DeletedMessages.loadDeletedData();
        assertTrue(deleted(1, 42, 777) && deleted(1, 43, 777) && deleted(1, 44, 777));
        assertFalse(deleted(1, 45, 777));
        // The same id under another account is a different key.
        assertFalse(deleted(0, 42, 777));
        DeletedEntry entry = DeletedMessages.deletedLog.get("1:777:42");
        assertEquals("Чат 777", entry.chatTitle);
        // An outgoing message is credited to Вы, and its text is trimmed.
        assertEquals("Вы", entry.sender);
        assertEquals("see you at nine", entry.text);
        assertEquals(2, DeletedMessages.deletedLog.size());
    }

    @Test
    public void settingsDecideWhatIsRecordedAndToasted() throws Exception {
        // With this setting off nothing is toasted, but the entry is still logged.
        new IntTagListener(22).onToggled(false);
        MessageObject theirs = Pages.message(7, 555, "hi");
        theirs.senderId = 9;
        DeletedMessages.logDeletedMessage(theirs, 0);
        Pages.drain(Utilities.globalQueue);
        assertNull(ShadowToast.getTextOfLatestToast());
        // For an incoming message, the sender falls back to the chat label built from the dialog
        // id.
        assertEquals("Чат 555", DeletedMessages.deletedLog.get("0:555:7").sender);

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(null);
        ids.add(0);
        ids.add(-3);
        // Null, zero and negative ids are skipped, as is a logged message with id 0, so only id 7
        // remains in the set.
        DeletedMessages.recordDeletedIds(0, 555, ids);
        DeletedMessages.logDeletedMessage(Pages.message(0, 555, "no id"), 0);
        assertEquals(1, DeletedMessages.deletedIds.size());

        // With this setting off, neither logging nor recording adds anything.
        new IntTagListener(20).onToggled(false);
        DeletedMessages.logDeletedMessage(Pages.message(8, 555, "off"), 0);
        DeletedMessages.recordDeletedIds(0, 555, new ArrayList<>(List.of(9)));
        assertEquals(1, DeletedMessages.deletedIds.size());
        assertEquals(1, DeletedMessages.deletedLog.size());
    }

    @Test
    public void textFallsBackToMediaAndIsCut() {
        MessageObject media = Pages.message(1, 5, null);
        DeletedMessages.logDeletedMessage(media, 0);
        // A message with no text is logged under a media placeholder.
        assertEquals("[Медиа / стикер / вложение]", DeletedMessages.deletedLog.get("0:5:1").text);

        MessageObject captioned = Pages.message(2, 5, "raw");
        captioned.caption = " caption ";
        // A caption wins over the message text and is trimmed.
        DeletedMessages.logDeletedMessage(captioned, 0);
        assertEquals("caption", DeletedMessages.deletedLog.get("0:5:2").text);

        DeletedMessages.logDeletedMessage(Pages.message(3, 5, "x".repeat(400)), 0);
        String cut = DeletedMessages.deletedLog.get("0:5:3").text;
        // 400 characters are cut to 357 followed by an ellipsis, 358 in all.
        assertEquals(358, cut.length());
        assertTrue(cut.endsWith("x…"));
    }

    @Test
    public void keysAndLogDropTheOldestPastTheirCaps() throws Exception {
        JSONArray log = new JSONArray();
        for (int i = 1; i <= 500; i++) log.put(new JSONObject().put("k", "0:2:" + i).put("t", "m" + i));
        // Seeds the archive file with 500 entries in k and t fields, keyed 0:2:1 to 0:2:500.
        WalletEventTask.write("hergram_deleted_log.json", log.toString());
        // Logging id 2 again refreshes that entry. When 501 arrives, the oldest entry, 1, is
        // dropped to stay at 500. When 502 arrives, 3 goes while 2 survives.
        DeletedMessages.logDeletedMessage(Pages.message(2, 2, "again"), 0);
        DeletedMessages.logDeletedMessage(Pages.message(501, 2, "new"), 0);
        assertEquals(500, DeletedMessages.deletedLog.size());
        assertFalse(DeletedMessages.deletedLog.containsKey("0:2:1"));
        DeletedMessages.logDeletedMessage(Pages.message(502, 2, "newer"), 0);
        assertFalse(DeletedMessages.deletedLog.containsKey("0:2:3"));
        assertTrue(DeletedMessages.deletedLog.containsKey("0:2:2"));

        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 6001; i++) ids.add(i);
        // Recording 6001 ids into a set capped at 6000 drops the first id recorded.
        DeletedMessages.recordDeletedIds(0, 1, ids);
        assertEquals(6000, DeletedMessages.deletedIds.size());
        assertFalse(deleted(0, 1, 1));
        assertTrue(deleted(0, 2, 1) && deleted(0, 6001, 1));
        // Lets the queued saves finish, so they do not run into the next test.
        Pages.drain(Utilities.globalQueue);
    }
}
