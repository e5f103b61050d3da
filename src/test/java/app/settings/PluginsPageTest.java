/*
 * Drives the plugins and macros settings page through the shared Pages helper, tapping and typing
 * by visible text, and checks both the screen and the static PluginRegistry behind it. Each test
 * starts the app, opens the page from the main list, and acts on built-in plugins, custom plugins,
 * macros, the auto-font grid or the command reference. Because the registry is static and survives
 * between tests, it is emptied and marked unloaded before and after each one, so every test sees
 * the same eight built-ins. Some checks go past the screen: the clipboard, the latest toast, and
 * the plugins JSON file written on the global queue.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;

import app.Pages;
import app.changelog.DispatchRunnable;
import app.core.AppSettings;
import app.core.PluginRegistry;
import app.core.ReplacementRule;

@RunWith(RobolectricTestRunner.class)
public class PluginsPageTest {

    /**
     * Running on both sides of each test keeps one test's installed or deleted plugins from
     * leaking into the next; clearing loaded makes the registry load its built-ins again on first
     * use.
     */
    @Before
    @After
    public void forgetPlugins() {
        PluginRegistry.PLUGINS.clear();
        PluginRegistry.loaded = false;
    }

    /**
     * Assumes the main page is showing; the tap pushes the plugins page, which is then on top of
     * the fragment stack.
     */
    private static PluginsSettingsPage open() {
        Pages.tap("Плагины и макросы");
        return (PluginsSettingsPage) Pages.top();
    }

    private static List<String> texts() {
        return Pages.texts(Pages.screen());
    }

    /**
     * A title's grandparent is its whole row, and the row's last child is its switch, so this
     * reads the toggle next to the given title without keeping a reference to it.
     */
    private static boolean switchOn(String title) {
        ViewGroup row = (ViewGroup) Pages.find(Pages.screen(), title).getParent().getParent();
        return ((AnimatedSwitch) row.getChildAt(row.getChildCount() - 1)).checked;
    }

    /**
     * Reads the first item of the system clipboard's primary clip; fails with an exception if
     * nothing was copied.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * A countdown posted to the global queue runs only after the tasks posted before it, so once
     * it fires the file write queued by the last change has had its turn; the five-second wait
     * turns a stuck queue into a failure instead of a hang.
     */
    private static String saved() throws Exception {
        CountDownLatch written = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hergram_plugins_v1.json").toPath()), "UTF-8");
    }

    @Test
    public void listsPluginsAndUsageAndAToggleSurvivesARebuild() {
        Pages.start();
        // Typing a /calc command into an input counts as one use of the calculator plugin, which
        // the usage row then reports as "Срабатываний: 1".
        PluginRegistry.setInputText(new EditText(RuntimeEnvironment.getApplication()), "/calc 2+2");
        open();
        // The header counts enabled plugins over all of them: seven of the eight built-ins start
        // on, with ghost stories off.
        assertTrue(texts().toString(), texts().containsAll(List.of("HerPlugins 7 / 8", "Калькулятор и Рандом", "Броня ссылок (CleanLink)")));
        assertTrue(texts().get(3).startsWith("Срабатываний: 1 ·"));
        assertFalse(switchOn("Анонимные истории"));

        // Tapping the row flips the stored setting, which the getter then reports.
        Pages.tap("Анонимные истории");
        assertTrue(AppSettings.isGhostStoriesEnabled());
        // Going back and reopening builds the page from scratch, so the header reading 8 / 8 and
        // the switch being on prove the toggle was stored, not just drawn.
        Pages.back();
        Pages.tap("Плагины и макросы");
        assertTrue(texts().contains("HerPlugins 8 / 8"));
        assertTrue(switchOn("Анонимные истории"));
    }

    @Test
    public void createsAPluginOfTheChosenTypeFromBothButtons() {
        Pages.start();
        open();
        // The empty-state button and the "+ Создать плагин" button both open the same builder; the
        // first is only checked and cancelled.
        Pages.tap("Создать свой первый плагин");
        assertTrue(texts().contains("Конструктор плагина"));
        Pages.tap("Отмена");
        Pages.tap("+ Создать плагин");
        Pages.type("Название", "Эхо");
        Pages.type("Триггер", "/echo");
        Pages.type("Результат", "%args%");
        // The type button decides the category: "/Команда" gives custom_command.
        Pages.tap("/Команда");
        Pages.tap("Создать");

        assertTrue(texts().toString(), texts().contains("Эхо · @community"));
        assertFalse(texts().contains("Создать свой первый плагин"));
        // Index 8 is the first rule after the eight built-ins, so the new plugin is appended at
        // the end.
        ReplacementRule rule = PluginRegistry.getAll().get(8);
        assertEquals("custom_command", rule.category);
        assertEquals("/echo", rule.trigger);
        assertEquals("%args%", rule.replacement);
    }

    @Test
    public void importsAPluginAndRefusesBadText() {
        Pages.start();
        open();
        Pages.tap("Импорт");
        Pages.type("HERPLUGIN:", "{\"name\":\"Подпись\",\"trigger\":\"hi\",\"replacement\":\"hello\"}");
        Pages.tap("Установить");
        assertEquals("Установлен плагин: Подпись", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("Подпись · @community"));

        Pages.tap("Импорт");
        Pages.type("HERPLUGIN:", "HERPLUGIN:not base64 at all");
        Pages.tap("Установить");
        assertEquals("Некорректный формат плагина", ShadowToast.getTextOfLatestToast());
        // Nine is the eight built-ins plus the one good import; the text after HERPLUGIN: that is
        // not base64 added nothing.
        assertEquals(9, PluginRegistry.getAll().size());
    }

    @Test
    public void copiesAPluginCodeThatImportsBack() {
        Pages.start();
        PluginRegistry.importFromText("{\"name\":\"Подпись\",\"trigger\":\"hi\",\"replacement\":\"hello\"}");
        open();
        Pages.tap("Код HERPLUGIN:");
        assertEquals("Код плагина скопирован", ShadowToast.getTextOfLatestToast());
        String code = clipboard();
        // The code must begin with HERPLUGIN: and hold no brace, so the JSON is encoded rather
        // than pasted raw.
        assertTrue(code, code.startsWith("HERPLUGIN:") && !code.contains("{"));

        Pages.tap("Импорт");
        Pages.type("HERPLUGIN:", code);
        Pages.tap("Установить");
        assertEquals("Установлен плагин: Подпись", ShadowToast.getTextOfLatestToast());
        // The round trip appends a new custom rule with the same trigger and replacement, and it
        // is not marked built-in.
        ReplacementRule back = PluginRegistry.getAll().get(PluginRegistry.getAll().size() - 1);
        assertEquals("hi", back.trigger);
        assertEquals("hello", back.replacement);
        assertFalse(back.builtIn);
    }

    @Test
    public void deletesACustomPluginButNoBuiltIn() {
        Pages.start();
        PluginRegistry.importFromText("{\"name\":\"Подпись\"}");
        PluginsSettingsPage page = open();
        // The first "Удалить" opens a confirmation dialog; the second, the dialog's own button,
        // confirms it.
        Pages.tap("Удалить");
        assertTrue(texts().contains("Удалить плагин?"));
        Pages.tap("Удалить");
        assertFalse(texts().contains("Подпись · @community"));
        // With the only custom plugin gone, the page falls back to the empty-state button.
        assertTrue(texts().contains("Создать свой первый плагин"));

        ReplacementRule builtIn = PluginRegistry.getAll().get(0);
        // The same action is run directly on the first built-in rule; it must stay in place and
        // the header must still count eight plugins.
        new DispatchRunnable(18, page, builtIn).run();
        assertSame(builtIn, PluginRegistry.getAll().get(0));
        assertTrue(texts().contains("HerPlugins 7 / 8"));
    }

    /**
     * The font grid is the view right after its header inside the same parent; row and col index
     * its rows and then the cells in a row.
     */
    private static TextView fontCell(int row, int col) {
        TextView header = Pages.find(Pages.screen(), "Авто-шрифт сообщений (Плагин шрифтов)");
        ViewGroup content = (ViewGroup) header.getParent();
        ViewGroup grid = (ViewGroup) content.getChildAt(content.indexOfChild(header) + 1);
        return (TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(col);
    }

    @Test
    public void choosesTheAutoFont() {
        Pages.start();
        open();
        // Clicking the cell at row 1, column 2 stores font index 6; idling the looper lets the
        // page redraw before the colours are read.
        fontCell(1, 2).performClick();
        Pages.idle();

        assertEquals(6, AppSettings.getSettingsPrefs().getInt("plugin_active_font", 0));
        int onAccent = AppSettings.loadThemeConfig().onAccentColor;
        // The chosen cell uses the theme's on-accent text colour, while an unchosen cell such as
        // row 0, column 0 does not.
        assertEquals(onAccent, fontCell(1, 2).getCurrentTextColor());
        assertFalse(onAccent == fontCell(0, 0).getCurrentTextColor());
    }

    @Test
    public void addsAndDeletesMacros() {
        Pages.start();
        open();
        Pages.tap("+ Макрос");
        // Only the first "=" splits the line, so ";;hi = привет = салют" becomes key ";;hi" and
        // text "привет = салют", and the active count rises from 5 to 6.
        Pages.type(";;ключ", ";;hi = привет = салют");
        Pages.tap("Сохранить");
        assertEquals("Макрос сохранён", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().containsAll(List.of(";;hi → привет = салют", "Активных макросов: 6")));

        // An empty key, an empty text and a missing "=" are each refused with the same toast and
        // leave the count at 6.
        for (String bad : new String[] {"= x", ";;x =", ";;x"}) {
            Pages.tap("+ Макрос");
            Pages.type(";;ключ", bad);
            Pages.tap("Сохранить");
            assertEquals("Укажите формат: ключ = текст", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(texts().contains("Активных макросов: 6"));

        // Tapping a macro row deletes it at once, with no confirmation, and the count drops back
        // to 5.
        Pages.tap(";;hi → привет = салют");
        assertFalse(texts().contains(";;hi → привет = салют"));
        assertTrue(texts().contains("Активных макросов: 5"));
    }

    @Test
    public void copiesACommandFromTheReference() {
        Pages.start();
        open();
        Pages.tap("/roll 100");
        assertEquals("/roll 100", clipboard());
        assertEquals("Скопировано: /roll 100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writesTogglesPluginsAndMacrosToTheFile() throws Exception {
        Pages.start();
        open();
        Pages.tap("Анонимные истории");
        // Only the eight built-in plugins are in the file at first, and the eighth entry is stored
        // enabled after the tap.
        JSONArray file = new JSONArray(saved());
        assertEquals(8, file.length());
        assertTrue(file.getJSONObject(7).getBoolean("enabled"));

        // Deleting a macro and importing a plugin each rewrite the file, which saved() reads again
        // after the queue has drained.
        Pages.tap(";;lenny → ( ͡° ͜ʖ ͡°)");
        assertFalse(saved().contains(";;lenny"));
        PluginRegistry.importFromText("{\"name\":\"Подпись\"}");
        assertTrue(saved().contains("\"Подпись\""));
    }

    @Test
    public void settingsWrittenElsewhereShowOnTheirToggles() {
        Pages.start();
        // These flags are written straight to preferences before the page opens, so the page must
        // read them when it builds: two plugins off and ghost stories on gives 6 / 8.
        AppSettings.getSettingsPrefs().edit().putBoolean("feat_no_sponsored_ads", false).putBoolean("chat_clean_links", false).putBoolean("privacy_ghost_stories", true).apply();
        open();
        assertTrue(texts().contains("HerPlugins 6 / 8"));
        assertFalse(switchOn("Броня ссылок (CleanLink)"));
        assertTrue(switchOn("Анонимные истории"));
    }

    @Test
    public void importFromTextTakesArraysAndCodesAmidTextAndRefusesEmptyText() {
        Pages.start();
        // From an array, entries that are not objects are skipped; both objects are installed and
        // the last one, "B", is returned.
        assertEquals("B", PluginRegistry.importFromText("[{\"name\":\"A\"}, 5, {\"name\":\"B\"}]").name);
        // The code is URL-safe base64 with no line breaks, and it is found even with other words
        // around it.
        String code = android.util.Base64.encodeToString("{\"name\":\"C\"}".getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        assertEquals("C", PluginRegistry.importFromText("Лови: HERPLUGIN:" + code + " пользуйся").name);
        assertNull(PluginRegistry.importFromText(""));
        assertNull(PluginRegistry.importFromText("[1, 2]"));
        // Eleven is the eight built-ins plus A, B and C; the empty text and the array of numbers
        // installed nothing.
        assertEquals(11, PluginRegistry.getAll().size());
    }
}
