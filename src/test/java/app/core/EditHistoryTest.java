/*
 * Records message edits through EditHistory.addVersion and checks the count, the history dialog
 * and the reload from storage. Versions are kept per account:dialog:id key, oldest first. The
 * dialog lists the current text and then the versions newest first, each optionally shown as a
 * word diff against the next newer text. Before each test the static flag and map are cleared, as
 * in a new process.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;

import app.Pages;
import app.changelog.IntTagListener;

/** The messenger reports edits and opens the history of a message from its menu. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {

    @Before
    public void freshProcess() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        EditHistory.loaded = false;
        EditHistory.versionsByKey.clear();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void historyListsVersionsNewestFirstWithDiffAndCopyAndSurvivesARestart() throws Exception {
        EditHistory.addVersion(0, 777, "a b c", 42);
        EditHistory.addVersion(0, 777, "a x c", 42);
        // The message's own text is newer than both stored versions and is shown as the current
        // one.
        MessageObject message = Pages.message(42, 777, "a x c d");
        assertEquals(2, EditHistory.getVersionCount(message));
        assertTrue(EditHistory.hasHistory(message));

        EditHistory.showHistoryDialog(Pages.start(), message);
        List<String> texts = Pages.texts(Pages.screen());
        assertEquals(List.of("История изменений (2)", "Diff: ВКЛ", "Сейчас (актуально)", "a x c d"), texts.subList(0, 4));
        assertTrue(texts.get(4).startsWith("Версия #2 · "));
        assertEquals(List.of("Копировать", "a x c d"), texts.subList(5, 7));
        assertTrue(texts.get(7).startsWith("Версия #1 · "));
        // Version 1, "a b c", diffed against version 2, "a x c", shows both words, with the
        // removed b struck through.
        assertEquals(List.of("Копировать", "a b x c", "Закрыть"), texts.subList(8, 11));
        Spanned diff = (Spanned) Pages.find(Pages.screen(), "a b x c").getText();
        StrikethroughSpan[] struck = diff.getSpans(0, diff.length(), StrikethroughSpan.class);
        assertEquals(1, struck.length);
        assertEquals("b", diff.subSequence(diff.getSpanStart(struck[0]), diff.getSpanEnd(struck[0])).toString());

        // With the diff switched off, the plain stored texts are shown instead.
        Pages.tap("Diff: ВКЛ");
        Pages.assertReadable(Pages.screen());
        texts = Pages.texts(Pages.screen());
        assertTrue(texts.toString(), texts.containsAll(List.of("Diff: ВЫКЛ", "a x c", "a b c")));
        assertFalse(texts.contains("a b x c"));
        // The first Копировать button belongs to the newest stored version.
        Pages.tap("Копировать");
        assertEquals("a x c", clipboard());

        // Waits for the queued save, then clears the statics, so the count below must come from
        // storage.
        Pages.drain(Utilities.globalQueue);
        EditHistory.loaded = false;
        EditHistory.versionsByKey.clear();
        assertEquals(2, EditHistory.getVersionCount(message));
        Pages.tap("Закрыть");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Pages.assertReadableInEachSurface(() -> EditHistory.showHistoryDialog(Pages.start(), message));
    }

    @Test
    public void versionsSkipARepeatOfTheNewestAndKeepTheLastThirty() throws Exception {
        MessageObject message = Pages.message(5, 9, "now");
        EditHistory.addVersion(0, 9, "one", 5);
        // An exact repeat of the newest version is not stored, but a later repeat of an older text
        // is.
        EditHistory.addVersion(0, 9, "one", 5);
        assertEquals(1, EditHistory.getVersionCount(message));
        EditHistory.addVersion(0, 9, "two", 5);
        EditHistory.addVersion(0, 9, "one", 5);
        assertEquals(3, EditHistory.getVersionCount(message));

        // After 33 additions only the last 30 remain, so t1 is the oldest and t30 the newest.
        for (int i = 1; i <= 30; i++) EditHistory.addVersion(0, 9, "t" + i, 5);
        List<EditVersion> versions = EditHistory.versionsByKey.get("0:9:5");
        assertEquals(30, versions.size());
        assertEquals("t1", versions.get(0).text);
        assertEquals("t30", versions.get(29).text);

        // Empty text and message id 0 are ignored, and with this setting off nothing is recorded,
        // so the map still holds one key.
        EditHistory.addVersion(0, 9, "", 6);
        EditHistory.addVersion(0, 9, "zero id", 0);
        new IntTagListener(23).onToggled(false);
        EditHistory.addVersion(0, 9, "off", 7);
        assertEquals(1, EditHistory.versionsByKey.size());
        assertEquals(0, EditHistory.getVersionCount(null));
        Pages.drain(Utilities.globalQueue);
    }
}
