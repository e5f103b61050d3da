/*
 * Tests the privacy and streaming settings page: a master ghost switch that drives four separate
 * options, each switch keeping its state across a rebuild, and the screenshot switch acting on the
 * window at once. Every test starts the app and opens the page by its row title through Pages. The
 * master switch and the four options are checked both through AppSettings or raw preferences and
 * through the switches drawn on screen, via assertGhost.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.LaunchActivity;

import app.Pages;
import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class StealthSettingsTest {
    private static final String ROW = "Приватность и стриминг";
    private static final String MASTER = "Полный режим Призрака";
    /**
     * Same order as the parameters of assertGhost, which pairs each title with one expected value.
     */
    private static final List<String> GHOST_ROWS = List.of("Не читать сообщения", "Анонимный просмотр историй",
            "Скрывать статус «печатает…»", "Скрывать прослушивание ГС и кружков");

    @Test
    public void masterSwitchTurnsTheFourGhostOptionsOnAndOffTogether() {
        Pages.start();
        Pages.tap(ROW);
        Pages.tap(MASTER);
        assertEquals("Режим Призрака полностью активирован", ShadowToast.getTextOfLatestToast());
        assertGhost(true, true, true, true);
        Pages.tap(MASTER);
        assertEquals("Режим Призрака отключён", ShadowToast.getTextOfLatestToast());
        assertGhost(false, false, false, false);
    }

    @Test
    public void oneSwitchOffLeavesTheOtherGhostOptionsOn() {
        Pages.start();
        Pages.tap(ROW);
        Pages.tap(MASTER);
        Pages.tap("Скрывать статус «печатает…»");
        // Reopening rebuilds the page from stored values; with one of the four options off, the
        // master switch shows off while the other three stay on.
        Pages.reopen(ROW);
        assertFalse(Pages.switchOf(MASTER).checked);
        assertGhost(true, true, false, true);
    }

    @Test
    public void everySwitchKeepsItsNewStateWhenThePageIsOpenedAgain() {
        Pages.start();
        Pages.tap(ROW);
        List<String> titles = Pages.switchTitles();
        // The page has nine switches; each one is flipped and then the page is reopened, so a
        // switch that only changed its drawing would fail.
        assertEquals(9, titles.size());
        for (String title : titles) {
            boolean was = Pages.switchOf(title).checked;
            Pages.tap(title);
            Pages.reopen(ROW);
            assertEquals(title, !was, Pages.switchOf(title).checked);
        }
    }

    @Test
    public void screenshotSwitchSetsAndClearsTheSecureFlagAtOnce() {
        LaunchActivity activity = Pages.start();
        Pages.tap(ROW);
        Pages.tap("Запретить скриншоты");
        // FLAG_SECURE is set on the activity's window as soon as the switch turns on, and cleared
        // again by the second tap.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Pages.tap("Запретить скриншоты");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The default of true means a missing key would fail too, so the off state must really be
        // stored.
        assertFalse(AppSettings.getSettingsPrefs().getBoolean("privacy_block_screenshots", true));
    }

    /** Stealth read, ghost stories, hidden typing, hidden voice listening: the getters and the rows. */
    private static void assertGhost(boolean read, boolean stories, boolean typing, boolean voice) {
        assertEquals(read, AppSettings.isStealthReadEnabled());
        assertEquals(stories, AppSettings.isGhostStoriesEnabled());
        // Defaulting to the opposite of the expected value makes a missing key fail whichever
        // value is expected.
        assertEquals(typing, AppSettings.getSettingsPrefs().getBoolean("privacy_hide_typing", !typing));
        assertEquals(voice, AppSettings.getSettingsPrefs().getBoolean("privacy_hide_voice_listen", !voice));
        List<Boolean> expected = List.of(read, stories, typing, voice);
        for (int i = 0; i < GHOST_ROWS.size(); i++) {
            assertEquals(GHOST_ROWS.get(i), expected.get(i), Pages.switchOf(GHOST_ROWS.get(i)).checked);
        }
    }
}
