/*
 * Robolectric tests for UndoToast, which shows a view on the top page and runs its dismiss
 * callbacks when it goes away by timer or by hiding, but not when undo is pressed. The callbacks
 * run once: after about three seconds from the timer, at once from hide(), and not again from a
 * later dismiss().
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.Pages;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class UndoToastTest {

    static void wait(int ms) {
        // Runs every main-looper task due within the given milliseconds.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void starsSentToastShowsUndoAndUndoRunsNoCallback() {
        LaunchActivity activity = Pages.start();
        UndoToast toast = new UndoToast(Pages.top(), 42L);
        AtomicInteger sent = new AtomicInteger();
        toast.dismissCallbacks.add(sent::incrementAndGet);
        View shown = toast.container.content;
        assertTrue(Pages.texts(activity.getWindow().getDecorView()).contains("Stars sent"));

        // Undo removes the view at once, and even after the timer would have fired no dismiss
        // callback has run.
        toast.undoView.performClick();
        assertNull(shown.getParent());
        wait(3500);
        assertEquals(0, sent.get());
    }

    @Test
    public void timerOrHidingRunsTheCallbacksOnce() {
        Pages.start();
        UndoToast timed = new UndoToast(Pages.top(), 1L);
        AtomicInteger count = new AtomicInteger();
        timed.dismissCallbacks.add(count::incrementAndGet);
        // 2900 ms is just short of the timeout and 200 more passes it, so the auto-dismiss falls
        // between 2.9 and 3.1 seconds.
        wait(2900);
        assertEquals(0, count.get());
        wait(200);
        assertEquals(1, count.get());
        assertNull(timed.container.content.getParent());

        UndoToast hidden = new UndoToast(Pages.top(), 2L);
        hidden.dismissCallbacks.add(count::incrementAndGet);
        hidden.container.hide();
        assertEquals(2, count.get());
        wait(3500);
        timed.dismiss();
        assertEquals(2, count.get());
    }
}
