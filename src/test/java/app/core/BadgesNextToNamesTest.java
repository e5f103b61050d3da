/*
 * Serves a fixed badge list from a local JsonStoreServer, points the app at it through the
 * hergram.server system property, and checks how BadgeManager turns that list into an image strip
 * after a name. Loading is lazy: the first lookup returns the name unchanged and queues the fetch
 * on Utilities.globalQueue. Only after Pages.drain runs that queue do names carry a trailing
 * ImageSpan. The span's MultiModeDrawable draws one 17dp slot per badge with 2dp gaps. The static
 * BadgeManager fields are reset before each test so that each test begins with nothing loaded.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.telegram.messenger.AndroidUtilities.dp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;

import app.Pages;
import app.drawables.MultiModeDrawable;
import server.HostHttp;
import server.JsonStoreServer;

/** The messenger decorates names in its lists with the badges of the badge store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgesNextToNamesTest {

    private JsonStoreServer server;

    @Before
    public void freshProcessWithStore() throws Exception {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        // Runs whatever an earlier test left on the global queue, so no stale load lands in this
        // test.
        Pages.drain(Utilities.globalQueue);
        HostHttp.install();
        server = new JsonStoreServer();
        System.setProperty("hergram.server", server.baseUrl());
        // Peer 42 gets two presets and peer 7 gets five entries, including a case-and-space
        // variant of vip and an unknown preset. The channel is given in its -100 prefixed form,
        // and the two other fields hold the literal text null.
        server.documents.put("/store.example/api/badges?action=list", new JSONObject()
                .put("badges_raw", "[{\"peer\":42,\"preset\":\"vip\"},{\"peer\":42,\"preset\":\"mod\"},"
                        + "{\"peer\":7,\"preset\":\"vip\"},{\"peer\":7,\"preset\":\"VIP \"},{\"peer\":7,\"preset\":\"dev\"},"
                        + "{\"peer\":7,\"preset\":\"og\"},{\"peer\":7,\"preset\":\"nope\"},{\"peer\":-1001234567890,\"preset\":\"official\"}]")
                .put("vmeta_raw", "null").put("vclaims_raw", "null").toString());
        BadgeManager.loaded = false;
        BadgeManager.lastLoadTime = 0;
        // Statics outlive a single test, so the flag, the load time and the map are cleared to
        // force a fresh fetch.
        BadgeManager.badgesByPeer = Collections.emptyMap();
    }

    @After
    public void stopStore() {
        System.clearProperty("hergram.server");
        server.stop();
    }

    @Test
    public void namesGetTheirBadgesOnceTheStoreHasAnswered() throws Exception {
        // Nothing is loaded yet, so the same String instance comes back while the fetch is queued.
        assertSame("Alice", BadgeManager.appendBadges("Alice", 42));
        Pages.drain(Utilities.globalQueue);

        CharSequence name = BadgeManager.appendBadges("Alice", 42);
        // The name gains two spaces, and the single image span starts at index 6, the second
        // space.
        assertEquals("Alice  ", name.toString());
        Spanned spanned = (Spanned) name;
        ImageSpan[] images = spanned.getSpans(0, name.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(6, spanned.getSpanStart(images[0]));
        assertEquals(1, spanned.getSpans(0, name.length(), BadgeSpan.class).length);
        MultiModeDrawable strip = (MultiModeDrawable) images[0].getDrawable();
        // Two badges for peer 42 give 2 × 17dp + 2dp, and the width reported for layout adds
        // another 4dp.
        assertEquals(2 * dp(17) + dp(2), strip.getBounds().width());
        assertEquals(strip.getBounds().width() + dp(4), BadgeManager.getBadgeStripWidth(42));
        // A name that already carries badges is returned as is rather than decorated twice.
        assertSame(name, BadgeManager.appendBadges(name, 42));

        Bitmap bitmap = Bitmap.createBitmap(strip.getBounds().width(), strip.size, Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        // Samples the centre of the first slot and the centre of the second slot, which starts at
        // 17dp + 2dp.
        assertNotEquals(0, bitmap.getPixel(dp(17) / 2, strip.size / 2));
        assertNotEquals(0, bitmap.getPixel(dp(17) + dp(2) + dp(17) / 2, strip.size / 2));
    }

    @Test
    public void stripsAreCappedDedupedAndFoundUnderChannelIds() throws Exception {
        // Any lookup starts the load; peer 1 has no badges of its own.
        BadgeManager.getBadges(1);
        Pages.drain(Utilities.globalQueue);
        // Five entries for peer 7 yield four badges, but the drawn strip holds only three slots: 3
        // × 17dp + 2 × 2dp.
        assertEquals(4, BadgeManager.getBadges(7).size());
        MultiModeDrawable strip = (MultiModeDrawable) ((Spanned) BadgeManager.appendBadges("Bob", 7)).getSpans(0, 5, ImageSpan.class)[0].getDrawable();
        assertEquals(3 * dp(17) + 2 * dp(2), strip.getIntrinsicWidth());
        assertEquals(3 * dp(17) + 2 * dp(2) + dp(4), BadgeManager.getBadgeStripWidth(7));
        assertEquals("h", ((PeerBadge) BadgeManager.getBadges(7).get(3)).findPreset().id);

        // The channel stored as -1001234567890 is found under -1234567890, and appending with the
        // prefixed id still adds the two-space badge run.
        assertEquals(1, BadgeManager.getBadges(-1234567890).size());
        assertEquals("Channel  ", BadgeManager.appendBadges("Channel", -1001234567890L).toString());
        // Peers 8 and 0 have no entries, so both get width 0. An empty name comes back unchanged
        // even for a peer with badges.
        assertSame("Carol", BadgeManager.appendBadges("Carol", 8));
        assertEquals(0, BadgeManager.getBadgeStripWidth(8));
        assertEquals(0, BadgeManager.getBadgeStripWidth(0));
        assertSame("", BadgeManager.appendBadges("", 42));
    }

    @Test
    public void codesAreCleanedAndFoundInLinks() {
        // normalizeCode trims, drops the zero-width space, turns the U+2010 hyphen into '-', and
        // upper-cases. From a link it takes the badge or hergram_badge parameter, and a link
        // without either is only upper-cased.
        assertEquals("AB-CD", BadgeManager.normalizeCode(" ab\u200B\u2010cd "));
        assertEquals("AB12", BadgeManager.normalizeCode("https://t.me/share?badge=ab12"));
        assertEquals("ZZ99", BadgeManager.normalizeCode("tg:resolve?domain=x&hergram_badge=zz99"));
        assertEquals("HTTPS://X.ORG/?Q=1", BadgeManager.normalizeCode("https://x.org/?q=1"));
        assertEquals("", BadgeManager.normalizeCode(null));

        // extractRedeemCode accepts a code parameter under a HerGram path or in a tg resolve link
        // for the hergram domain, and also reads redeem from the fragment. A t.me badge link, a
        // code with a dot, another host and null all give null.
        assertEquals("ABCD", BadgeManager.extractRedeemCode(Uri.parse("https://example.org/HerGram/?code=abcd")));
        assertNull(BadgeManager.extractRedeemCode(Uri.parse("https://example.org/x?code=abcd")));
        assertEquals("AB12", BadgeManager.extractRedeemCode(Uri.parse("https://example.org/#go&redeem=ab12&x=1")));
        assertEquals("Q_1-Z", BadgeManager.extractRedeemCode(Uri.parse("tg://resolve?domain=hergram&code=q_1-z")));
        assertNull(BadgeManager.extractRedeemCode(Uri.parse("tg://resolve?domain=x&code=q_1-z")));
        assertNull(BadgeManager.extractRedeemCode(Uri.parse("https://t.me/?badge=abc")));
        assertNull(BadgeManager.extractRedeemCode(Uri.parse("https://t.me/?badge=ab.cd")));
        assertNull(BadgeManager.extractRedeemCode(null));
    }
}
