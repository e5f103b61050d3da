package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesStorage;
import org.telegram.ui.LaunchActivity;

import app.Pages;
import app.changelog.IntTagListener;
import app.settings.SettingsActionHandler;

/** What the messenger asks before a call, when it shows a phone number, a chat's streak or a link. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelpersTest {

    @Before
    public void host() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        SocialStreaks.streakCache.clear();
        SocialStreaks.pendingLoads.clear();
    }

    @Test
    public void callsRunAtOnceOrAfterTheConfirmDialog() {
        LaunchActivity activity = Pages.start();
        AtomicInteger calls = new AtomicInteger();
        AppSettings.confirmCall(activity, "Alice", false, calls::incrementAndGet);
        assertEquals(1, calls.get());

        new IntTagListener(26).onToggled(true);
        AppSettings.confirmCall(activity, "Alice", false, calls::incrementAndGet);
        assertEquals(List.of("Позвонить?", "Собеседник: Alice", "Отмена", "Позвонить"), Pages.texts(Pages.screen()));
        Pages.tap("Отмена");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, calls.get());

        AppSettings.confirmCall(activity, null, true, calls::incrementAndGet);
        assertEquals(List.of("Начать видеозвонок?", "Подтвердите вызов (включена защита от случайного нажатия).", "Отмена", "Видео"),
                Pages.texts(Pages.screen()));
        Pages.tap("Видео");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, calls.get());

        AppSettings.confirmCall(null, "Alice", false, calls::incrementAndGet);
        assertEquals(3, calls.get());
    }

    @Test
    public void phonesAreMaskedWhenThePrivacySettingIsOn() {
        assertEquals("+7 900 123-45-67", AppSettings.maskPhone("+7 900 123-45-67"));
        new SettingsActionHandler(4).onToggled(true);
        assertEquals("+•• ••• ••• ••••", AppSettings.maskPhone("+7 900 123-45-67"));
        assertEquals("+•• ••• ••• ••••", AppSettings.maskPhone("12"));
        assertEquals("", AppSettings.maskPhone(""));
        assertNull(AppSettings.maskPhone(null));
    }

    @Test
    public void streaksAnswerAtOnceAndSettleLapsedOnesOnTheStorageQueue() throws Exception {
        long today = System.currentTimeMillis() / 86400000L;
        SharedPreferences prefs = AppSettings.getSettingsPrefs();
        prefs.edit().putInt("streak_days_0:5", 4).putLong("streak_last_day_0:5", today - 1)
                .putInt("streak_days_0:6", 9).putLong("streak_last_day_0:6", today - 2).apply();
        assertEquals(4, SocialStreaks.getStreakDays(0, 5));

        assertEquals(0, SocialStreaks.getStreakDays(0, 6));
        Pages.drain(MessagesStorage.getInstance(0).getStorageQueue());
        assertTrue(SocialStreaks.pendingLoads.isEmpty());
        assertEquals(0, prefs.getInt("streak_days_0:6", -1));
        assertEquals(today, prefs.getLong("streak_last_day_0:6", 0));
        assertEquals(0, SocialStreaks.getStreakDays(0, 6));

        assertEquals(0, SocialStreaks.getStreakDays(0, -5));
        SocialStreaks.streakCache.clear();
        new IntTagListener(12).onToggled(false);
        assertEquals(0, SocialStreaks.getStreakDays(0, 5));
        assertTrue(SocialStreaks.pendingLoads.isEmpty() && SocialStreaks.streakCache.isEmpty());
    }

    @Test
    public void trackingParametersAreKnownByName() {
        assertTrue(TrackingParams.trackingParamNames.containsAll(List.of("utm_source", "fbclid", "si", "_hsenc")));
        assertFalse(TrackingParams.trackingParamNames.contains("id"));
        assertFalse(TrackingParams.trackingParamNames.contains("q"));
    }
}
