/*
 * Opens MessageInspector on a prepared message and reads back the rows of its dialog. The rows are
 * exact time, ids, edit time, text statistics, a shortened SHA-256 and a plugin decoding row. The
 * test then checks what tapping a row copies. Rows appear only when their data exists, so a
 * message without text or dates shows just the ids and a dash.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MessageObject;

import app.Pages;

/** The messenger opens the inspector on a message from its context menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageInspectorTest {

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void inspectorShowsFactsDecodesAndCopies() {
        MessageObject message = Pages.message(42, 777, "ignored");
        // messageText is set after creation, so the inspector works on this text rather than the
        // one passed to Pages.message.
        message.messageText = "note [hex]486921";
        message.senderId = 5;
        message.messageOwner.date = 1_700_000_000;
        message.messageOwner.edit_date = 1_700_000_060;
        MessageInspector.showMessageInspector(Pages.start(), message);

        List<String> texts = Pages.texts(Pages.screen());
        // The format uses the default locale and time zone, the same way the expected dates are
        // formatted, so the test holds in any zone.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        assertEquals(List.of("ИНСПЕКТОР СООБЩЕНИЯ", "Сообщение #42",
                "Точное время", format.format(new Date(1_700_000_000_000L)),
                "Dialog ID / Sender ID", "777 / 5",
                "Отредактировано", format.format(new Date(1_700_000_060_000L)),
                "Статистика текста", "16 симв. · 2 слов · 16 Б",
                "SHA-256 (текст)"), texts.subList(0, 11));
        // Only the first 16 hex digits of the hash are shown, followed by an ellipsis.
        assertTrue(texts.get(11).matches("[0-9a-f]{16}…"));
        assertEquals("Раскодировка плагина", texts.get(12));
        // The [hex] marker makes the inspector add a decoding row, whose text must end with the
        // decoded content.
        assertTrue(texts.get(13).endsWith("Hi!"));
        assertEquals(List.of("ROT13 / Копия", "Закрыть"), texts.subList(14, 16));

        Pages.tap("777 / 5");
        assertEquals("777 / 5", clipboard());
        // ROT13 shifts the letters and leaves digits and brackets as they are before copying.
        Pages.tap("ROT13 / Копия");
        assertEquals("abgr [urk]486921", clipboard());
        Pages.assertReadableInEachSurface(() -> MessageInspector.showMessageInspector(Pages.start(), message));
    }

    @Test
    public void messageWithoutTextShowsOnlyDatesAndIds() {
        MessageObject message = Pages.message(3, -100, null);
        MessageInspector.showMessageInspector(Pages.start(), message);
        List<String> texts = Pages.texts(Pages.screen());
        // With date 0 the time row shows a dash, and the sender id defaults to 0.
        assertEquals(List.of("ИНСПЕКТОР СООБЩЕНИЯ", "Сообщение #3", "Точное время", "—",
                "Dialog ID / Sender ID", "-100 / 0", "Закрыть"), texts);
    }

    @Test
    public void statisticsCountUtf8BytesAndWhitespaceRuns() {
        MessageObject message = Pages.message(1, 1, "  привет   мир  ");
        MessageInspector.showMessageInspector(Pages.start(), message);
        List<String> texts = Pages.texts(Pages.screen());
        // The 16 characters include nine Cyrillic letters, which take 9 × 2 + 7 = 25 UTF-8 bytes.
        // Runs of spaces still count as two words, and without a marker there is no decoding row.
        assertTrue(texts.toString(), texts.contains("16 симв. · 2 слов · 25 Б"));
        assertFalse(texts.contains("Раскодировка плагина"));
    }
}
