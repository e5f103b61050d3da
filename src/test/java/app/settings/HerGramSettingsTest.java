/*
 * Checks the feature settings page: each switch, segment choice and slider value must be stored
 * and shown again when the page is reopened, and the deleted-message archive must list logged
 * messages and empty on request. The archive's static state in DeletedMessages is reset before
 * each test and again by restart(), which first waits for queued writes so the archive is read
 * back from storage like a new process would.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

import app.Pages;
import app.core.AppSettings;
import app.core.DeletedMessages;

@RunWith(RobolectricTestRunner.class)
public class HerGramSettingsTest {
    /**
     * Title of the main-page row that opens this page, and that Pages.reopen uses to open it
     * again.
     */
    private static final String ROW = "Антиудаление · Анти-реклама · Двойной тап · HD Фото";

    @Before
    public void freshProcess() {
        // The archive keeps its loaded flag, ids and log in static fields; resetting them makes
        // each test load from storage as a fresh process would.
        DeletedMessages.loaded = false;
        DeletedMessages.deletedIds.clear();
        DeletedMessages.deletedLog.clear();
    }

    @Test
    public void everySwitchKeepsItsNewStateWhenThePageIsOpenedAgain() {
        Pages.start();
        Pages.tap(ROW);
        HerGramSettings page = (HerGramSettings) Pages.top();
        List<NotificationCenter.Posted> posted = NotificationCenter.getInstance(page.currentAccount).posted;
        // Cleared after opening, so only notifications posted by the toggles below are counted.
        posted.clear();
        List<String> titles = Pages.switchTitles();
        // The page has 19 switches; adding or removing one changes this count.
        assertEquals(19, titles.size());
        for (String title : titles) {
            boolean was = Pages.switchOf(title).checked;
            Pages.tap(title);
            // Reopening between toggles makes each new state come from stored settings, not from
            // the switch view that was just tapped.
            Pages.reopen(ROW);
            assertEquals(title, !was, Pages.switchOf(title).checked);
        }
        List<Integer> ids = new ArrayList<>();
        for (NotificationCenter.Posted p : posted) ids.add(p.id);
        // The toggles together must post all three update notifications, so other screens refresh;
        // the order and count are not checked.
        assertTrue(ids.containsAll(List.of(NotificationCenter.dialogFiltersUpdated, NotificationCenter.storiesUpdated,
                NotificationCenter.updateInterfaces)));
    }

    @Test
    public void switchFlipsAndAnimatesItsKnob() {
        Pages.start();
        Pages.tap(ROW);
        AnimatedSwitch toggle = Pages.switchOf("Фото в HD качестве (95%)");
        Pages.tap("Фото в HD качестве (95%)");
        assertTrue(toggle.checked);
        // Running the main looper 300 ms ahead lets the knob animation finish, ending with
        // progress at 1.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, toggle.progress, 0.001f);
    }

    @Test
    public void pickedSegmentsAreSelectedWhenThePageIsOpenedAgain() {
        Pages.start();
        Pages.tap(ROW);
        Pages.tap("Ответ");
        Pages.tap("Авто");
        // "Авто" is stored as 0 lines; the default of 6 passed here is the value used before any
        // choice.
        assertEquals(0, AppSettings.getSettingsPrefs().getInt("chat_input_lines", 6));
        Pages.reopen(ROW);
        // Selected indices are positions within each control: "Ответ" is index 1, "Авто" index 4.
        assertEquals(1, segmentsOf("Ответ").selected);
        assertEquals(4, segmentsOf("Авто").selected);
    }

    @Test
    public void draggedSliderKeepsItsSizeWhenThePageIsOpenedAgain() {
        Pages.start();
        Pages.tap(ROW);
        // The slider is the second child of the row that holds the label's parent.
        View slider = ((ViewGroup) Pages.find(Pages.screen(), "Размер шрифта ввода").getParent().getParent()).getChildAt(1);
        float right = slider.getWidth();
        // A press and release at the slider's right edge selects its maximum, 22 sp, against the
        // 18 sp default.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 1, 0));
        assertEquals(22f, AppSettings.getSettingsPrefs().getFloat("chat_input_sp", 18f), 0f);
        Pages.reopen(ROW);
        assertTrue(Pages.texts(Pages.screen()).contains("22 sp"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void archiveListsLoggedMessagesAcrossRestartAndClearsAfterConfirmation() throws Exception {
        Pages.start();
        DeletedMessages.logDeletedMessage(message(5, "Первое"), 0);
        DeletedMessages.logDeletedMessage(message(6, "Второе"), 0);
        // Logging then restarting proves the archive is read from storage, not kept only in
        // memory.
        restart();
        Pages.tap(ROW);
        Pages.tap("Архив удалённых");
        List<String> shown = Pages.texts(Pages.screen());
        assertTrue(shown.toString(), shown.containsAll(List.of("Удалённые сообщения (2)", "Первое", "Второе")));
        View list = (View) Pages.find(Pages.screen(), "Первое").getParent().getParent().getParent();
        // The list has a fixed height of dp(340) rather than growing with its entries.
        assertEquals(AndroidUtilities.dp(340), list.getLayoutParams().height);
        Pages.tap("Закрыть");

        Pages.tap("Очистить архив удалённых");
        // Clearing takes a confirmation; afterwards the clear row is removed from the page.
        Pages.tap("Очистить");
        assertEquals("Архив удалённых очищен", ShadowToast.getTextOfLatestToast());
        assertNull(Pages.find(Pages.screen(), "Очистить архив удалённых"));
        restart();
        Pages.reopen(ROW);
        // After another restart the empty note shows, so the clearing was stored as well.
        assertTrue(Pages.texts(Pages.screen()).contains("Пусто · тексты появятся после удаления"));
    }

    @Test
    public void archiveCardCopiesItsTextAndClearButtonEmptiesTheListAtOnce() {
        Pages.start();
        DeletedMessages.logDeletedMessage(message(5, "Первое"), 0);
        Pages.tap(ROW);
        Pages.tap("Архив удалённых");
        Pages.tap("Первое");
        assertEquals("Скопировано: Первое", ShadowToast.getTextOfLatestToast());
        // The dialog's own clear button empties the list at once, with no confirmation, and shows
        // a different empty note.
        Pages.tap("Очистить");
        List<String> shown = Pages.texts(Pages.screen());
        assertTrue(shown.toString(), shown.containsAll(List.of("Удалённые сообщения (0)", "Пока пусто · тексты появятся после удаления")));
        assertFalse(shown.contains("Первое"));
    }

    private static SegmentedControl segmentsOf(String label) {
        // A segment's label sits directly inside its SegmentedControl.
        return (SegmentedControl) Pages.find(Pages.screen(), label).getParent();
    }

    private static MessageObject message(int id, String text) {
        MessageObject message = new MessageObject();
        // An anonymous subclass gives a message instance with just the fields set below.
        message.messageOwner = new TLRPC.Message() { };
        message.messageOwner.id = id;
        message.messageText = text;
        message.dialogId = 777;
        message.out = true;
        return message;
    }

    /** Waits for the stores' writes, then forgets what is in memory, as a new process would. */
    private static void restart() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        // The marker is posted after the archive's writes, so its countdown shows the queue has
        // reached it; the await fails the test after five seconds.
        Utilities.globalQueue.postRunnable(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        DeletedMessages.loaded = false;
        DeletedMessages.deletedIds.clear();
        DeletedMessages.deletedLog.clear();
    }
}
