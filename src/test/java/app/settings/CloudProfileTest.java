/*
 * Drives the cloud profile page through the app's real navigation while a local JSON store stands
 * in for the remote user store, and checks what the page shows and what it writes back. Each test
 * sets a system property so requests reach the store, signs in user 1, and clears the media caches
 * so no banner or timestamp carries over. The helpers seed the stored user document, open the
 * page, and answer the image chooser with a generated file, after which the test reads the stored
 * JSON back to check the result.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import app.Pages;
import app.core.ImageBuffer;
import app.core.MediaCache;
import server.JsonStoreServer;

/** The cloud profile page against the replacement user store (user 1 is the signed-in one). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudProfileTest {

    /**
     * Key under which the store keeps user 1's document; tests put and read it directly in the
     * store's document map.
     */
    private static final String USER = "/rtdb.example/hergram/users/1.json";
    private JsonStoreServer store;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        store = new JsonStoreServer();
        System.setProperty("hergram.server", store.baseUrl());
        // Both caches are cleared because a cached banner younger than five minutes is reused on
        // open, as aSecondOpenWithinFiveMinutesUsesTheCacheThenReloads shows, so an earlier test's
        // banner could leak in.
        MediaCache.bitmapCache.clear();
        MediaCache.timestampCache.clear();
        // Signs in user 1, the owner of the document at USER; the no-user test sets this back to 0
        // after opening.
        UserConfig.getInstance(0).clientUserId = 1;
        activity = Pages.start();
    }

    @After
    public void tearDown() {
        store.stop();
        // Cleared so later tests in the same JVM do not send requests to this stopped store.
        System.clearProperty("hergram.server");
    }

    /**
     * Builds a blank JPEG as Base64 without line breaks, so it can sit inside a JSON string
     * literal unescaped.
     */
    private static String jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private void seed() {
        // Seeds a 400x200 banner plus a two-colour gradient; the page then shows the banner 200
        // wide, half the stored width, as with the 900-wide upload shown at 450.
        store.documents.put(USER, "{\"u\":1,\"b64\":\"" + jpeg(400, 200) + "\",\"banner\":5,\"gradient\":[\"#FFFF8AC6\",\"#FFD0BCFF\"]}");
    }

    private CloudProfileFragment open() throws Exception {
        // Settling lets the page's load finish before the fragment is returned, so its banner
        // fields are already filled.
        Pages.tap("Облачный профиль");
        Pages.settle();
        return (CloudProfileFragment) Pages.top();
    }

    /** Taps the banner row and answers the chooser (request 7711) with the given file, as Android does. */
    private void pick(String row, File file) throws Exception {
        Pages.tap(row);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(7711, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Answers the chooser the way Android does, with a file URI as the result data, then
        // settles so the upload and reload complete.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Pages.settle();
    }

    private static File image(int width, int height) throws Exception {
        // A real PNG on disk, so the page has to read and re-encode it through the URI.
        File file = File.createTempFile("banner", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private JSONObject user() throws Exception {
        // Parses the store's current document, so assertions see what the page actually wrote.
        return new JSONObject(store.documents.get(USER));
    }

    private static List<String> texts() {
        return Pages.texts(Pages.screen());
    }

    @Test
    public void openingLoadsTheBannerAndGradient() throws Exception {
        seed();
        CloudProfileFragment page = open();
        // The list is passed as the message so a failing assertion shows every text on screen.
        assertTrue(texts().toString(), texts().containsAll(List.of("Сменить баннер профиля", "Активен", "Удалить баннер")));
        assertEquals(200, page.banner.bitmap.getWidth());
        // Each gradient string from the document becomes one ARGB int, in stored order.
        assertArrayEquals(new int[] {0xFFFF8AC6, 0xFFD0BCFF}, page.banner.pixels);
    }

    @Test
    public void uploadShrinksPatchesAndReloadShowsTheBanner() throws Exception {
        CloudProfileFragment page = open();
        assertTrue(texts().contains("Загрузить баннер профиля"));
        // An 1800x1200 upload is stored at 900x600 and shown 450 wide, which the next lines check
        // step by step.
        pick("Загрузить баннер профиля", image(1800, 1200));
        assertEquals("Баннер сохранён", ShadowToast.getTextOfLatestToast());
        byte[] stored = Base64.decode(user().getString("b64"), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(900, sent.getWidth());
        assertEquals(600, sent.getHeight());
        // The upload also sets a banner key next to the image data, as in the seeded document.
        assertTrue(user().has("banner"));
        assertEquals(450, page.banner.bitmap.getWidth());
        assertTrue(texts().containsAll(List.of("Сменить баннер профиля", "Удалить баннер")));
    }

    @Test
    public void gradientRoundTripAndTheEmptyPresetRemovesIt() throws Exception {
        open();
        Pages.tap("Кристалл изумруд");
        Pages.settle();
        assertEquals("Градиент сохранён в облако", ShadowToast.getTextOfLatestToast());
        // A preset is written as an array of eight-digit "#AARRGGBB" strings.
        assertEquals("[\"#FF8EF0CE\",\"#FF7BB8FF\"]", user().getJSONArray("gradient").toString());
        // Going back and reopening proves the gradient is read back from the store, not kept in
        // the page.
        Pages.back();
        CloudProfileFragment page = open();
        assertArrayEquals(new int[] {0xFF8EF0CE, 0xFF7BB8FF}, page.banner.pixels);
        // The empty preset removes the gradient key instead of storing an empty array.
        Pages.tap("Убрать градиент имени");
        Pages.settle();
        assertFalse(user().has("gradient"));
    }

    @Test
    public void deleteDropsTheBannerKeepsTheGradient() throws Exception {
        seed();
        open();
        Pages.tap("Удалить баннер");
        Pages.settle();
        assertEquals("Баннер удалён", ShadowToast.getTextOfLatestToast());
        // Deleting removes both the image data and the banner key but leaves the gradient alone.
        assertFalse(user().has("b64") || user().has("banner"));
        assertTrue(user().has("gradient"));
        // The cached bitmap for user 1 is dropped too, so a reopen cannot show the deleted banner.
        assertNull(MediaCache.bitmapCache.get(1L));
        assertTrue(texts().contains("Загрузить баннер профиля"));
        assertFalse(texts().contains("Удалить баннер"));
    }

    @Test
    public void withNoSignedInUserEachActionAnswersTheFailureNotice() throws Exception {
        seed();
        String before = store.documents.get(USER);
        open();
        // Signing out after the page is open leaves every row tappable, but each action must fail
        // with its own notice.
        UserConfig.getInstance(0).clientUserId = 0;
        Pages.tap("Удалить баннер");
        assertEquals("Ошибка Firebase", ShadowToast.getTextOfLatestToast());
        Pages.tap("HerMax Violet");
        assertEquals("Не удалось сохранить в Firebase", ShadowToast.getTextOfLatestToast());
        pick("Сменить баннер профиля", image(10, 10));
        assertEquals("Ошибка загрузки баннера", ShadowToast.getTextOfLatestToast());
        // No action may touch the stored document when nobody is signed in.
        assertEquals(before, store.documents.get(USER));
    }

    @Test
    public void failedUploadShowsItsError() throws Exception {
        open();
        // An empty text file cannot be decoded as an image, so the upload fails before any
        // request.
        File text = File.createTempFile("banner", ".txt");
        pick("Загрузить баннер профиля", text);
        assertEquals("Ошибка загрузки баннера", ShadowToast.getTextOfLatestToast());
        // With the store stopped the request itself fails; the document is never created, and the
        // page still offers the upload row.
        store.stop();
        pick("Загрузить баннер профиля", image(10, 10));
        assertEquals("Ошибка загрузки баннера", ShadowToast.getTextOfLatestToast());
        assertNull(store.documents.get(USER));
        assertTrue(texts().contains("Загрузить баннер профиля"));
    }

    @Test
    public void aSecondOpenWithinFiveMinutesUsesTheCacheThenReloads() throws Exception {
        seed();
        open();
        Pages.back();
        // The stored gradient is changed behind the page; the first reopen must still show the
        // cached colours.
        store.documents.put(USER, "{\"gradient\":[\"#FF000001\",\"#FF000002\"]}");
        assertArrayEquals(new int[] {0xFFFF8AC6, 0xFFD0BCFF}, open().banner.pixels);
        Pages.back();
        // Moving the load time back six minutes passes the five-minute limit, so this open reloads
        // the new gradient and, with no image data, shows the upload row.
        MediaCache.timestampCache.put(1L, System.currentTimeMillis() - 6 * 60 * 1000L);
        assertArrayEquals(new int[] {0xFF000001, 0xFF000002}, open().banner.pixels);
        assertTrue(texts().contains("Загрузить баннер профиля"));
    }

    @Test
    public void theLoaderParsesSixAndEightDigitColoursAndDropsABadPair() throws Exception {
        // "336699" gains an opaque FF alpha, giving 0xFF336699, while "#80FF0000" keeps its 0x80
        // alpha.
        store.documents.put(USER, "{\"gradient\":[\"336699\",\"#80FF0000\"]}");
        assertArrayEquals(new int[] {0xFF336699, 0x80FF0000}, open().banner.pixels);
        Pages.back();
        // One entry that does not parse drops the whole gradient, so pixels stay null, and with no
        // image data the bitmap stays null too.
        store.documents.put(USER, "{\"gradient\":[\"#336699\",\"junk\"]}");
        // Cleared so this open reloads rather than reusing the previous open's cached load.
        MediaCache.timestampCache.clear();
        ImageBuffer buffer = open().banner;
        assertNull(buffer.pixels);
        assertNull(buffer.bitmap);
    }
}
