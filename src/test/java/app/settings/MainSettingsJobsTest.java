/*
 * Exercises the main settings page: opening each sub-page and coming back, rebuilding only after a
 * change, exporting and restoring the whole profile as a HERBACKUP string, checking for updates,
 * opening links and stepping through the cat dialog. Update checks read JSON from a local store
 * that feed() starts on first use and points the app at through a system property; stopServer
 * clears that property and stops the store if one was started. Clipboard, toast and
 * started-activity shadows are read back to see each action's effect.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.Pages;
import app.core.AppSettings;
import app.core.CatCards;
import app.core.PluginRegistry;
import app.core.ThemeHelper;
import server.JsonStoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsJobsTest {

    /**
     * Path of the version document the update check asks for first.
     */
    private static final String FEED = "/updates.example/app/version.json";
    private JsonStoreServer server;

    @After
    public void stopServer() {
        System.clearProperty("hergram.server");
        if (server != null) server.stop();
    }

    private void feed(String path, String json) throws Exception {
        // The store is started only by the first feed call, so tests that never call feed run
        // without one.
        if (server == null) {
            server = new JsonStoreServer();
            System.setProperty("hergram.server", server.baseUrl());
        }
        server.documents.put(path, json);
    }

    private static String checkUpdates() {
        // Resetting first keeps an earlier toast from being read as this check's answer; the
        // result is null if no toast appeared.
        ShadowToast.reset();
        Pages.tap("Проверить обновления");
        Pages.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The export writes one item; its text is the backup code.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String nextViewUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every link must open as a VIEW intent; the returned URI string is what the tests
        // compare.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void eachSubPageOpensFromItsRowAndBackReturnsToTheMainPage() {
        Pages.start();
        MainSettingsFragment main = (MainSettingsFragment) Pages.top();
        // Rows and expected page classes are parallel arrays, matched by index.
        String[] rows = {"Плагины и макросы", "Редактор темы и панели", "Антиудаление · Анти-реклама · Двойной тап · HD Фото", "Приватность и стриминг", "Облачный профиль", "Облачные значки"};
        Class<?>[] pages = {PluginsSettingsPage.class, ThemeEditorFragment.class, HerGramSettings.class, StealthSettingsFragment.class, CloudProfileFragment.class, BadgesFragment.class};
        for (int i = 0; i < rows.length; i++) {
            Pages.tap(rows[i]);
            assertSame(rows[i], pages[i], Pages.top().getClass());
            Pages.back();
            // Back must return the same main page instance, not a new one.
            assertSame(main, Pages.top());
        }
    }

    @Test
    public void mainPageRebuildsOnReturnOnlyWhenItsSettingsChanged() {
        Pages.start();
        MainSettingsFragment main = (MainSettingsFragment) Pages.top();
        View content = main.contentLayout;
        Pages.tap("Облачный профиль");
        Pages.back();
        // Visiting a page that changed nothing leaves the main content layout as it was.
        assertSame(content, main.contentLayout);

        Pages.tap("Редактор темы и панели");
        Pages.tap("Ввести свой HEX-цвет");
        Pages.type("#1B6CA8");
        Pages.tap("Применить");
        Pages.back();
        // A new theme colour makes the main page build new content, which then shows the hex
        // value.
        assertNotSame(content, main.contentLayout);
        assertTrue(Pages.texts(Pages.screen()).contains("#1B6CA8"));
    }

    @Test
    public void exportPutsThemeFlagsAndPluginsOnTheClipboard() throws Exception {
        Pages.start();
        Pages.tap("Экспорт всего профиля (HERBACKUP)");
        assertEquals("Полный бэкап скопирован", ShadowToast.getTextOfLatestToast());
        String code = clipboard();
        assertTrue(code, code.startsWith("HERBACKUP:"));
        // substring(10) skips the ten characters of "HERBACKUP:"; the rest is URL-safe Base64 of
        // UTF-8 JSON.
        JSONObject backup = new JSONObject(new String(Base64.decode(code.substring(10), Base64.URL_SAFE), StandardCharsets.UTF_8));
        assertEquals(ThemeHelper.exportThemeString(), backup.getString("theme"));
        assertTrue(backup.getBoolean("editHist"));
        JSONArray plugins = backup.getJSONArray("plugins");
        // Plugins are exported in registry order, one JSON object per plugin.
        assertEquals(PluginRegistry.getAll().size(), plugins.length());
        assertEquals(PluginRegistry.getAll().get(0).name, plugins.getJSONObject(0).getString("name"));
    }

    @Test
    public void restoreOfAnExportedCodeBringsTheSettingsBack() {
        Pages.start();
        Pages.tap("Экспорт всего профиля (HERBACKUP)");
        String code = clipboard();
        // These changes are made after the export, so a restore must undo them.
        AppSettings.setUiThemeSeed(0xFF1B6CA8);
        AppSettings.getSettingsPrefs().edit().putBoolean("feat_hd_photo", true).putBoolean("chat_edit_history", false).apply();

        Pages.tap("Восстановить профиль из строки");
        Pages.type(code);
        Pages.tap("Применить");
        assertEquals("Конфигурация восстановлена", ShadowToast.getTextOfLatestToast());
        // 0xFF633FA8 is the seed in effect when the code was exported, and the restored values
        // below are the exported ones.
        assertEquals(0xFF633FA8, AppSettings.getUiThemeSeed());
        assertFalse(AppSettings.getSettingsPrefs().getBoolean("feat_hd_photo", true));
        assertTrue(AppSettings.getSettingsPrefs().getBoolean("chat_edit_history", false));
        assertTrue(Pages.texts(Pages.screen()).contains("#633FA8"));
    }

    @Test
    public void aWrongBackupCodeIsRefusedAndChangesNothing() {
        Pages.start();
        AppSettings.setUiThemeSeed(0xFF1B6CA8);
        // No tag at all, then the tag before a payload that is no JSON.
        for (String wrong : new String[]{"HGTHEME:633FA8:0:1:0:0:1:0:16:16:1", "HERBACKUP:" + Base64.encodeToString("{\"theme\":".getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE)}) {
            ShadowToast.reset();
            Pages.tap("Восстановить профиль из строки");
            Pages.type(wrong);
            Pages.tap("Применить");
            // Both codes are refused with the same notice, and the theme seed set above stays
            // unchanged.
            assertEquals("Некорректный код бэкапа", ShadowToast.getTextOfLatestToast());
            assertEquals(0xFF1B6CA8, AppSettings.getUiThemeSeed());
        }
    }

    @Test
    public void aNewerVersionShowsTheChangelogAndItsDownloadButtonOpensTheApk() throws Exception {
        // The blank " " changelog entry must be skipped, leaving exactly two bullets.
        feed(FEED, "{\"version\":\"2.5\",\"about\":\"Fixes\",\"apk\":\"https://downloads.example/app/2.5.apk\",\"changelog\":[\"One\",\" \",\"Two\"]}");
        Pages.start();
        checkUpdates();
        List<String> texts = Pages.texts(Pages.screen());
        assertTrue(texts.toString(), texts.containsAll(List.of("НОВОЕ ОБНОВЛЕНИЕ · v2.5", "Fixes", "• One", "• Two", "Скачать APK")));
        assertEquals(2, texts.stream().filter(t -> t.startsWith("• ")).count());
        Pages.tap("Скачать APK");
        assertEquals("https://downloads.example/app/2.5.apk", nextViewUrl());
    }

    @Test
    public void theFeedGivesUpToDateFallsBackToTheStoreAndReportsAnUnreachableFeed() throws Exception {
        feed(FEED, "{\"version\":\"2.4\"}");
        Pages.start();
        // A feed version of 2.4 is treated as up to date.
        assertEquals("Установлен актуальный HerGram 2.4", checkUpdates());

        // No document at the feed: the badge store's version answer counts only with ok set.
        server.documents.remove(FEED);
        feed("/store.example/api/badges?action=version", "{\"ok\":false,\"version\":{\"version\":\"3.0\"}}");
        // With ok false the fallback answer is ignored, so the check reports failure.
        assertEquals("Не удалось проверить обновления", checkUpdates());
        feed("/store.example/api/badges?action=version", "{\"ok\":true,\"version\":{\"version\":\"3.0\"}}");
        checkUpdates();
        assertTrue(Pages.texts(Pages.screen()).contains("Что нового в HerGram 3.0"));
        Pages.tap("Закрыть");

        server.stop();
        // Set to null so stopServer does not stop the store again; the next check then finds
        // nothing to connect to.
        server = null;
        assertEquals("Не удалось проверить обновления", checkUpdates());
    }

    @Test
    public void channelAndAuthorLinksOpenInAViewIntent() {
        Pages.start();
        Pages.tap("Официальный канал");
        // The row and the button both open the same channel link.
        assertEquals("https://t.me/example_channel", nextViewUrl());
        Pages.tap("Разработчик");
        assertEquals("https://t.me/example_author", nextViewUrl());
        Pages.tap("Открыть @example_channel");
        assertEquals("https://t.me/example_channel", nextViewUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void catDialogStepsThroughItsFourCardsWithTheirPictures() {
        Pages.start();
        // The dialog counts how many times it is shown; one tap must add exactly one.
        int shown = CatCards.showCount;
        Pages.tap("Котики HerMax");
        Pages.settle();
        assertEquals(shown + 1, CatCards.showCount);
        // Expected pixel colour at (48, 48) of each of the four cards' pictures, in card order.
        int[] colours = {0xFF212121, 0xFFE1D5F7, 0xFFB388FF, 0xFFAA00FF};
        // Five steps over four cards check that "next" wraps from the last card back to the first.
        for (int i = 0; i <= 4; i++) {
            assertTrue(Pages.texts(Pages.screen()).contains(CatCards.cats[i % 4].name));
            ViewGroup card = (ViewGroup) Pages.find(Pages.screen(), CatCards.cats[i % 4].tag).getParent();
            ImageView picture = (ImageView) card.getChildAt(1);
            assertEquals(colours[i % 4], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(48, 48));
            Pages.tap("Следующий котик →");
            Pages.settle();
        }
        ViewGroup card = (ViewGroup) Pages.find(Pages.screen(), "#HerMax").getParent();
        // Tapping the picture adds one to the purr counter shown in the tag text.
        card.getChildAt(1).performClick();
        assertTrue(Pages.texts(Pages.screen()).contains("#HerMax · мур ×1"));
        // Rebuilds the dialog on a fresh start and checks that its text stays readable in each
        // surface.
        Pages.assertReadableInEachSurface(() -> CatCards.showCatDialog(Pages.start()));
    }
}
