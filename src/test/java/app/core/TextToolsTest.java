/*
 * Exercises the PluginRegistry text commands and TextActionRunnable, the input-field tool that
 * writes a transformed text back and closes its menu dialog. An integer mode or style chooses the
 * transformation. Outgoing slash commands are matched case-insensitively by prefix, and buddy
 * commands answer locally. Registry state is static and is reset before each test. Macros persist
 * to a JSON file in the app's files directory through a save queued on Utilities.globalQueue.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;
import org.telegram.ui.LaunchActivity;

import app.Pages;

/** The text tools of the input field and the registry's text commands, as the messenger calls them. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    @Before
    public void freshProcess() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        PluginRegistry.loaded = false;
        // Clears the loaded flag and the plugin list, so the registry reloads from scratch.
        PluginRegistry.PLUGINS.clear();
    }

    /**
     * Runs one tool mode against a fresh input and a showing dialog. It checks that the dialog was
     * dismissed and the cursor left at the end of the written text.
     */
    private static String run(LaunchActivity activity, String text, int mode) {
        EditText input = new EditText(activity);
        Dialog dialog = new Dialog(activity);
        dialog.show();
        new TextActionRunnable(input, text, dialog, mode).run();
        assertFalse(dialog.isShowing());
        assertEquals(input.length(), input.getSelectionEnd());
        return input.getText().toString();
    }

    @Test
    public void textToolWritesTheTransformedTextIntoTheInputAndCloses() {
        LaunchActivity activity = Pages.start();
        // Mode 3 alternates case per letter, mode 4 ends in a Base64 form, and modes 1 and 2 map
        // to mathematical alphanumeric code points. The unknown mode 9 leaves the text as is.
        assertEquals("hElLo WoRlD", run(activity, "hello world", 3));
        assertTrue(run(activity, "Hi", 4).endsWith("SGk="));
        assertEquals(cps(0x1D407, 0x1D422), run(activity, "Hi", 1));
        assertEquals(cps(0x1D677, 0x1D692), run(activity, "Hi", 2));
        assertEquals("as is", run(activity, "as is", 9));
        // Each of the five runs increments the tool counter in the focus stats prefs.
        assertEquals(5, AppSettings.getFocusStatsPrefs().getInt("plugins_total", 0));
    }

    @Test
    public void outgoingCommandsFollowTheWrittenPrefixes() {
        // The command prefix is matched regardless of case.
        assertEquals("a1B2c", PluginRegistry.transformOutgoing("/MOCK a1b2C"));
        // Past five characters the first blank-prefixed command takes every other text.
        assertEquals("cba r", PluginRegistry.transformOutgoing("/vapor abc"));
        // Text without a command yields null, as does a cipher command with no text after it.
        assertNull(PluginRegistry.transformOutgoing("hey"));
        assertTrue(PluginRegistry.encodeCipherCommand("/rot13 abc").endsWith("MyBhYmM="));
        assertNull(PluginRegistry.encodeCipherCommand("/hex"));

        assertEquals("Uryyb, Jbeyq! 42", PluginRegistry.rot13("Hello, World! 42"));
        // ROT13 is its own inverse and maps null to an empty string.
        assertEquals("Hello, zZ", PluginRegistry.rot13(PluginRegistry.rot13("Hello, zZ")));
        assertEquals("", PluginRegistry.rot13(null));
    }

    @Test
    public void buddyCommandsAnswerLocally() {
        // Commands are trimmed and matched regardless of case.
        assertTrue(PluginRegistry.handleBuddyCommand(" /COIN ").matches("Монета: (Орёл|Решка)"));
        UUID.fromString(PluginRegistry.handleBuddyCommand("/uuid"));
        for (int i = 0; i < 20; i++) {
            String roll = PluginRegistry.handleBuddyCommand("/roll 6");
            assertTrue(roll, roll.matches("6\\): [1-6]"));
        }
        // The die size is raised to at least 2 and capped at 1000000. It falls back to 100 when
        // the argument is not a number.
        assertTrue(PluginRegistry.handleBuddyCommand("/roll 1").startsWith("2): "));
        assertTrue(PluginRegistry.handleBuddyCommand("/roll 5000000").startsWith("1000000): "));
        assertTrue(PluginRegistry.handleBuddyCommand("/roll dice").startsWith("100): "));
    }

    private static String cps(int... points) {
        // Builds the expected string from code points, so code points above U+FFFF become
        // surrogate pairs.
        return new String(points, 0, points.length);
    }

    @Test
    public void fontStylesMapLatinLettersAndDigits() {
        String[] expected = {
                cps(0x1D400, 0x1D421, 0x1D41A, 0x1D7CF, '-'),
                cps(0x1D434, 0x210E, 0x1D44E, '1', '-'),
                cps(0x1D670, 0x1D691, 0x1D68A, 0x1D7F7, '-'),
                cps(0x1D504, 0x1D525, 0x1D51E, '1', '-'),
                cps(0x24B6, 0x24D7, 0x24D0, 0x2460, '-'),
                cps(0xFF21, 0xFF48, 0xFF41, 0xFF11, 0xFF0D),
        };
        // Styles 2 to 7 map the same sample. Where a letterlike code point takes a letter's place,
        // as for h in style 3, that code point is expected. Styles 3 and 5 leave digits alone.
        for (int style = 2; style <= 7; style++) {
            assertEquals("style " + style, expected[style - 2], PluginRegistry.applyFontStyle(style, "Aha1-"));
        }
        // Style 5 maps C, H, I, R and Z to their Letterlike Symbols forms.
        assertEquals(cps(0x212D, 0x210C, 0x2111, 0x211C, 0x2128), PluginRegistry.applyFontStyle(5, "CHIRZ"));
        // Style 6 circles 0 as U+24EA, and style 7 turns a space into U+3000 while leaving
        // Cyrillic unchanged. Style 0 returns the text as given.
        assertEquals(cps(0x24EA, 0x3000, 'Я'), PluginRegistry.applyFontStyle(6, "0") + PluginRegistry.applyFontStyle(7, " Я"));
        assertEquals("abc", PluginRegistry.applyFontStyle(0, "abc"));
    }

    @Test
    public void macrosAreSetRemovedAndSaved() throws Exception {
        assertEquals("( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)", PluginRegistry.getTextMacros().get(";;lenny"));
        // Keys are trimmed, a null value removes a macro, and an empty key is ignored.
        PluginRegistry.setTextMacro(" ;;brb ", "Скоро вернусь");
        PluginRegistry.setTextMacro(";;lenny", null);
        PluginRegistry.setTextMacro("", "ignored");
        assertEquals("Скоро вернусь", PluginRegistry.getTextMacros().get(";;brb"));
        assertFalse(PluginRegistry.getTextMacros().containsKey(";;lenny"));
        assertFalse(PluginRegistry.getTextMacros().containsValue("ignored"));
        // Lets the queued save run before the file is read.
        Pages.drain(Utilities.globalQueue);
        String saved = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hergram_plugins_v1.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("\"macros\":{") && saved.contains("\";;brb\":\"Скоро вернусь\"") && !saved.contains(";;lenny"));
    }

    @Test
    public void importLinksAndExpressions() {
        // The data parameter wins over code, and the scheme and host match regardless of case. A
        // t.me share text starting with HERPLUGIN: is returned whole. A link with no payload, or
        // on another host, gives null.
        assertEquals("e30", PluginRegistry.extractImportData(Uri.parse("hergram://plugin?data=e30&code=x")));
        assertEquals("ABC", PluginRegistry.extractImportData(Uri.parse("HERGRAM://Plugin?code=ABC")));
        assertEquals("HERPLUGIN:e30", PluginRegistry.extractImportData(Uri.parse("https://t.me/share?text=HERPLUGIN:e30")));
        assertNull(PluginRegistry.extractImportData(Uri.parse("hergram://plugin")));
        assertNull(PluginRegistry.extractImportData(Uri.parse("https://example.org/?data=e30")));

        assertEquals(14.0, PluginRegistry.evaluateExpression("2+3*4"), 1e-9);
        // A leftover closing bracket is reported with the character at which parsing stopped.
        assertEquals("Unexpected: )", assertThrows(RuntimeException.class, () -> PluginRegistry.evaluateExpression("2+2)")).getMessage());
    }
}
