/*
 * Checks helpers that the messenger calls around calls, phone numbers and chats. confirmCall
 * either runs the call action at once or shows a confirm dialog, depending on a toggled setting.
 * maskPhone hides a number behind a fixed mask when a privacy setting is on. getStreakDays answers
 * from a cache that a load on the storage queue fills. The static streak caches are cleared before
 * each test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        // With the setting untouched, the action runs synchronously and no dialog appears.
        AppSettings.confirmCall(activity, "Alice", false, calls::incrementAndGet);
        assertEquals(1, calls.get());

        // With this setting on, the next call shows a dialog first, and Cancel dismisses it
        // without running the action.
        new IntTagListener(26).onToggled(true);
        AppSettings.confirmCall(activity, "Alice", false, calls::incrementAndGet);
        assertEquals(List.of("Позвонить?", "Собеседник: Alice", "Отмена", "Позвонить"), Pages.texts(Pages.screen()));
        Pages.tap("Отмена");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, calls.get());

        // A video call without a name shows its own title and a protection hint instead of the
        // partner's name. The Video button closes the dialog and runs the action.
        AppSettings.confirmCall(activity, null, true, calls::incrementAndGet);
        assertEquals(List.of("Начать видеозвонок?", "Подтвердите вызов (включена защита от случайного нажатия).", "Отмена", "Видео"),
                Pages.texts(Pages.screen()));
        Pages.tap("Видео");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, calls.get());

        // With no activity to host a dialog, the action runs directly even though confirmation is
        // on.
        AppSettings.confirmCall(null, "Alice", false, calls::incrementAndGet);
        assertEquals(3, calls.get());
    }

    @Test
    public void phonesAreMaskedWhenThePrivacySettingIsOn() {
        assertEquals("+7 900 123-45-67", AppSettings.maskPhone("+7 900 123-45-67"));
        new SettingsActionHandler(4).onToggled(true);
        // The mask has a fixed shape, so a two-digit input gets the same mask, while empty and
        // null pass through.
        assertEquals("+•• ••• ••• ••••", AppSettings.maskPhone("+7 900 123-45-67"));
        assertEquals("+•• ••• ••• ••••", AppSettings.maskPhone("12"));
        assertEquals("", AppSettings.maskPhone(""));
        assertNull(AppSettings.maskPhone(null));
    }

    @Test
    public void streaksCountTheDaysOnWhichTheChatHasMessages() {
        // Counts epoch days in UTC; each message below is stamped 60 seconds after that day's UTC
        // midnight.
        long today = System.currentTimeMillis() / 86400000L;
        MessagesStorage storage = MessagesStorage.getInstance(0);
        for (long day = today - 2; day <= today; day++) {
            // Dialog 5 gets two messages on each of the last three days, and -5 gets one per day.
            for (long dialogId : new long[] {5, 5, -5}) {
                storage.putMessage(dialogId, (int) (day * 86400 + 60));
            }
        }
        // Dialog 6 has only one message, three days before today, which leaves a gap before today.
        storage.putMessage(6, (int) ((today - 3) * 86400));
        for (long dialogId : new long[] {5, 6, -5}) {
            // Nothing is cached yet, so these lookups return 0 and queue loads on the storage
            // queue.
            assertEquals(0, SocialStreaks.getStreakDays(0, dialogId));
        }
        Pages.drain(storage.getStorageQueue());
        assertTrue(SocialStreaks.pendingLoads.isEmpty());
        // After the loads, three consecutive days give 3 for dialog 5 and the gapped dialog 6 gets
        // 0. Dialog -5 also gets 0 despite having the same days.
        assertEquals(3, SocialStreaks.getStreakDays(0, 5));
        assertEquals(0, SocialStreaks.getStreakDays(0, 6));
        assertEquals(0, SocialStreaks.getStreakDays(0, -5));

        SocialStreaks.streakCache.clear();
        // With this setting off, a lookup returns 0 and neither queues a load nor caches anything.
        new IntTagListener(12).onToggled(false);
        assertEquals(0, SocialStreaks.getStreakDays(0, 5));
        assertTrue(SocialStreaks.pendingLoads.isEmpty() && SocialStreaks.streakCache.isEmpty());
    }
}
