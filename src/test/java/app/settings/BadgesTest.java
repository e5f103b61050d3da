/*
 * Robolectric tests for the badges settings page against a local JsonStoreServer that serves the
 * badge list document. Before each test the server is filled from a JSON resource, its address
 * goes into a system property, and BadgeManager's loaded flag, load time and badges are reset.
 * After each test the background queue is drained, the server stopped and the account's chats and
 * dialogs cleared. Tests tap visible labels through Pages and settle background work before
 * checking screens, toasts and BadgeManager state.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.BadgeIconView;

import app.Pages;
import app.core.BadgeEntry;
import app.core.BadgeManager;
import app.core.PeerBadge;
import server.JsonStoreServer;
import ui.icons.ActionIconDrawable;

/** The badges page, its dialogs and badge codes, against the replacement badge store. */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    /**
     * The list document's path and query. It is both the entry read from the JSON resource and the
     * key the server serves, so a test can swap the list by replacing this entry.
     */
    private static final String KEY = "/store.example/api/badges?action=list";
    private JsonStoreServer server;
    /**
     * The original list document, kept so a test can check that a refused code left the store
     * unchanged.
     */
    private String data;

    @Before
    public void store() throws Exception {
        // Work still queued from the previous test finishes before the statics are reset.
        settle();
        server = new JsonStoreServer();
        data = new JSONObject(new String(getClass().getResourceAsStream("/store/badges.json").readAllBytes(),
                StandardCharsets.UTF_8)).getJSONObject(KEY).toString();
        server.documents.put(KEY, data);
        System.setProperty("hergram.server", server.baseUrl());
        // With loaded false, lastLoadTime 0 and an empty document applied, each test starts
        // without badges, and a lastLoadTime above 0 proves a load happened in that test.
        BadgeManager.loaded = false;
        BadgeManager.lastLoadTime = 0;
        BadgeManager.applyBadgesJson("{}", false);
    }

    @After
    public void stop() {
        settle();
        server.stop();
        System.clearProperty("hergram.server");
        // One test puts a group into the shared MessagesController, so chats and dialogs are
        // cleared to keep it out of later tests.
        MessagesController.getInstance(UserConfig.selectedAccount).chats.clear();
        MessagesController.getInstance(UserConfig.selectedAccount).allDialogs.clear();
    }

    /** Waits for what the background queue holds, then runs what it posted to the UI thread. */
    private static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(done::countDown);
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so settle needs no throws clause.
            throw new AssertionError(e);
        }
        Pages.idle();
    }

    private static void openPage() {
        Pages.start();
        // Tapping the entry opens the page, and settle lets its load from the server finish before
        // the test checks it.
        Pages.tap("Облачные значки");
        settle();
    }

    @Test
    public void pageLoadsTheCloudBadgesAndRefreshSyncsThem() throws Exception {
        openPage();
        // The fixture gives three active badges: a VIP badge for 777000, and moderator and partner
        // badges with a chat shown as -1234567890.
        assertTrue(Pages.texts(Pages.screen()).containsAll(List.of("Активные в облаке (3)", "Test VIP", "ID: 777000",
                "Moderator", "Partner", "Чат/Канал: -1234567890")));
        // The code without a signature claims peer 555: it gives no badge.
        assertTrue(BadgeManager.getBadges(555).isEmpty());
        // refreshing back to false and lastLoadTime set mean the load finished, and the first load
        // shows no toast.
        assertFalse(BadgeManager.refreshing.get());
        assertTrue(BadgeManager.lastLoadTime > 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        // badges_raw is itself a JSON string, here mapping peer 42 to the flame preset. After the
        // refresh the toast confirms the sync and the list holds one Streak Legend badge for 42.
        server.documents.put(KEY, new JSONObject().put("badges_raw", "{\"42\":{\"preset\":\"flame\"}}").toString());
        Pages.tap("Обновить значки из Firebase");
        settle();
        assertEquals("Значки синхронизированы", ShadowToast.getTextOfLatestToast());
        assertTrue(Pages.texts(Pages.screen()).containsAll(List.of("Активные в облаке (1)", "Streak Legend", "ID: 42")));
    }

    @Test
    public void oldCacheFileLoadsAndAFailedFetchKeepsIt() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hergram_cloud_badges_v3.json");
        // The cache holds an older array format with peer and preset fields. With the server
        // serving nothing, the page shows one badge, so the entry without a peer is dropped, and
        // -1009876543210 is shown with its -100 prefix removed, as -9876543210.
        Files.write(cache.toPath(), "[{\"peer\":-1009876543210,\"preset\":\"og\"},{\"preset\":\"vip\"}]".getBytes(StandardCharsets.UTF_8));
        server.documents.clear();
        openPage();
        assertTrue(Pages.texts(Pages.screen()).containsAll(List.of("Активные в облаке (1)", "OG Pioneer", "Чат/Канал: -9876543210")));
        assertFalse(BadgeManager.refreshing.get());
        assertTrue(BadgeManager.lastLoadTime > 0);
    }

    @Test
    public void parserKeepsTheFirstOfAPresetUsesTheGenericPresetAndSurvivesBadJson() throws Exception {
        // Peer 7 gets 'vip', 'VIP ' and 'Nope'. Keys are trimmed and lower-cased, so the second
        // entry repeats vip and is dropped, leaving two badges.
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put("preset", "vip"))
                .put(new JSONObject().put("preset", "VIP ").put("title", "Second"))
                .put(new JSONObject().put("preset", "Nope").put("color", "zz").put("shape", 2));
        BadgeManager.applyBadgesJson(new JSONObject().put("badges_raw", new JSONObject().put("7", entries).toString()).toString(), false);
        List<?> badges = (List<?>) BadgeManager.badgesByPeer.get(7L);
        assertEquals(2, badges.size());
        assertEquals("VIP Status", ((PeerBadge) badges.get(0)).getDisplayName());
        PeerBadge other = (PeerBadge) badges.get(1);
        // 'nope' matches no preset, so the badge takes the name and color of the generic preset
        // under h. It keeps its own shape 2, and the bad color zz does not drop it.
        BadgeEntry generic = (BadgeEntry) BadgeManager.presets.get("h");
        assertEquals("nope", other.presetKey);
        assertEquals(generic.englishName, other.getDisplayName());
        assertEquals(generic.color, other.color);
        assertEquals(2, other.shape);

        // Input that is not JSON leaves the parsed badges as they were.
        BadgeManager.applyBadgesJson("not json", false);
        assertEquals(2, BadgeManager.allBadges.size());
    }

    @Test
    public void badgeRowShowsItsIconAndOpensItsInfo() {
        LaunchActivity activity = Pages.start();
        Pages.tap("Облачные значки");
        settle();
        // The row is two parents above the title text. Its first child is the ImageView whose
        // drawable copies the mod preset's icon type, shape and color.
        ViewGroup row = (ViewGroup) Pages.find(Pages.screen(), "Moderator").getParent().getParent();
        ActionIconDrawable icon = (ActionIconDrawable) ((ImageView) row.getChildAt(0)).getDrawable();
        BadgeEntry mod = (BadgeEntry) BadgeManager.presets.get("mod");
        assertEquals(mod.iconType, icon.iconType);
        assertEquals(mod.shape, icon.shape);
        assertEquals(mod.color, icon.color);

        // The info view shows the description and every badge of the same owner. Tapping the
        // channel handle opens its link.
        Pages.tap("Moderator");
        assertTrue(Pages.texts(Pages.screen()).containsAll(List.of("Moderator", "Trusted community moderator.",
                "Все значки владельца (2): Moderator · Partner")));
        Pages.tap("@SampleChannel");
        assertEquals("https://t.me/SampleChannel", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleryListsEveryPresetWithItsIconNameAndDescription() {
        openPage();
        Pages.tap("Галерея всех значков");
        View dialog = Pages.screen();
        List<String> texts = Pages.texts(dialog);
        // The header counts 28 presets. Icons match presetList by index, and each row shows the
        // English name with the id in brackets, plus the description.
        assertTrue(texts.contains("Каталог значков (28)"));
        List<BadgeIconView> icons = new ArrayList<>();
        collectIcons(dialog, icons);
        assertEquals(BadgeManager.presetList.size(), icons.size());
        for (int i = 0; i < icons.size(); i++) {
            BadgeEntry entry = (BadgeEntry) BadgeManager.presetList.get(i);
            assertTrue(texts.contains(entry.englishName + "  [" + entry.id + "]"));
            assertTrue(texts.contains(entry.about));
            assertEquals(entry.iconType, icons.get(i).icon.iconType);
            assertEquals(entry.shape, icons.get(i).icon.shape);
        }
        Pages.tap("Закрыть");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void collectIcons(View view, List<BadgeIconView> out) {
        // Depth-first, parent before children, so icons come out in layout order and line up with
        // presetList.
        if (view instanceof BadgeIconView) out.add((BadgeIconView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectIcons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void activationRefusesAMalformedCodeAndACodeThatIsNotSigned() {
        // The group is set up as chat 77 with creator true and dialog -77, so the target picker
        // can offer it.
        TLRPC.Chat chat = new TLRPC.Chat() { };
        chat.title = "Cats";
        chat.creator = true;
        TLRPC.Dialog group = new TLRPC.Dialog() { };
        group.id = -77;
        MessagesController.getInstance(UserConfig.selectedAccount).chats.put(77L, chat);
        MessagesController.getInstance(UserConfig.selectedAccount).allDialogs.add(group);
        Pages.start();
        Pages.tap("Активировать код значка");
        View dialog = Pages.screen();
        // An empty code gets the format error.
        Pages.tap("Активировать");
        assertTrue(Pages.texts(dialog).contains("Неверный формат кода. Пример: ABCD_123FHG456"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://t.me/sample?badge=fake_code1"));
        // Pasting a link takes its badge parameter and upper-cases it to FAKE_CODE1.
        Pages.tap("Вставить");
        assertNotNull(Pages.find(dialog, "FAKE_CODE1"));
        Pages.tap("Активировать");
        settle();
        // After the signature check fails, the button is enabled again and the store document
        // still equals data.
        assertTrue(Pages.texts(dialog).contains("Код не прошёл проверку подписи"));
        assertTrue(Pages.find(dialog, "Активировать").isEnabled());
        assertEquals(data, server.documents.get(KEY));

        Pages.tap("Куда: Мой профиль (1)  ▾");
        // Item 1 in the target list is the Cats group.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNotNull(Pages.find(dialog, "Куда: Группа: Cats  ▾"));
    }

    @Test
    public void redeemRefusesAnUnknownCodeAndAStoreThatIsDown() {
        Pages.start();
        Pages.tap("Активировать код значка");
        View dialog = Pages.screen();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // An unknown code gets not found. Stopping the server before fake_code1 makes it report
        // the store as unreachable. The expected text doubles as the assertion message.
        String[][] cases = {{"nope_code", "Код не найден"}, {"fake_code1", "Сервер значков недоступен"}};
        for (String[] c : cases) {
            if (c[0].equals("fake_code1")) server.stop();
            clipboard.setPrimaryClip(ClipData.newPlainText("", c[0]));
            Pages.tap("Вставить");
            Pages.tap("Активировать");
            settle();
            assertTrue(c[1], Pages.texts(dialog).contains(c[1]));
        }
    }

    @Test
    public void supporterDialogLeadsToTheCodeDialogAndTheDeveloper() {
        LaunchActivity activity = Pages.start();
        Pages.tap("Облачные значки");
        settle();
        Pages.tap("Значок Саппортера");
        assertTrue(Pages.texts(Pages.screen()).contains("Значок Саппортера HerGram"));
        // Writing to the developer starts a link while the badges page stays on top. The code
        // button then opens the activation dialog.
        Pages.tap("Написать @sample_dev (поддержать)");
        assertEquals("https://t.me/sample_dev", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Pages.top() instanceof BadgesFragment);

        Pages.tap("Значок Саппортера");
        Pages.tap("У меня уже есть код");
        assertTrue(Pages.texts(Pages.screen()).contains("Активация кода значка"));
    }
}
