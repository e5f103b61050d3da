/*
 * Robolectric tests for ActivityActionTask, whose type number selects what it does to the
 * activity. Type 1 shows a channel dialog, type 2 adds a welcome banner to the decor view, type 0
 * recreates the activity and type 7 opens a terms link. A finishing activity gets none of types 0
 * to 2. Links are read back from the shadow's queue of started activities.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.Pages;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityActionTaskTest {

    static String nextLink(LaunchActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity. Null means nothing was started since the last read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    @Config(qualifiers = "ru")
    public void channelDialogLaterClosesAndJoinOpensTheChannel() {
        LaunchActivity activity = Pages.start();
        new ActivityActionTask(activity, 1).run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Pages.texts(Pages.screen()).contains("Канал HerGram — @ExampleChannel"));
        // "Later" closes the dialog without starting anything. A fresh task is run for the join
        // path because the first dialog is gone.
        Pages.tap("Позже");
        assertFalse(dialog.isShowing());
        assertNull(nextLink(activity));

        new ActivityActionTask(activity, 1).run();
        dialog = ShadowDialog.getLatestDialog();
        Pages.tap("Вступить в @ExampleChannel");
        assertFalse(dialog.isShowing());
        assertEquals("https://t.me/ExampleChannel", nextLink(activity));
    }

    @Test
    public void welcomeBannerSlidesInOpensTheChannelAndGoesAway() {
        LaunchActivity activity = Pages.start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        new ActivityActionTask(activity, 2).run();
        // The banner is the last child added to the decor view. It starts transparent and after
        // 500 ms is opaque at translation 0, so it fades and slides in. A click on it opens the
        // channel link.
        View banner = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(List.of("Welcome to HerGram"), Pages.texts(banner));
        assertEquals(0f, banner.getAlpha(), 0.01f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1f, banner.getAlpha(), 0.01f);
        assertEquals(0f, banner.getTranslationY(), 0.01f);
        banner.performClick();
        assertEquals("https://t.me/ExampleChannel", nextLink(activity));

        // At 2.9 s after showing, the banner is still attached. By 4.0 s it has been removed.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertSame(decor, banner.getParent());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNull(banner.getParent());
    }

    @Test
    public void zeroRecreatesOtherOpensTheTermsAndAFinishingActivityGetsNothing() {
        LaunchActivity activity = Pages.start();
        new ActivityActionTask(activity, 7).run();
        assertEquals("https://example.org/stars-terms", nextLink(activity));
        // Type 0 recreates the activity, so after idling LaunchActivity.instance is a new object.
        new ActivityActionTask(activity, 0).run();
        Pages.idle();
        assertNotSame(activity, LaunchActivity.instance);

        LaunchActivity current = LaunchActivity.instance;
        ViewGroup decor = (ViewGroup) current.getWindow().getDecorView();
        // The child count is taken before finishing, so the later equality shows no banner was
        // added.
        int children = decor.getChildCount();
        current.finish();
        for (int type = 0; type <= 2; type++) new ActivityActionTask(current, type).run();
        Pages.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(children, decor.getChildCount());
        assertSame(current, LaunchActivity.instance);
    }
}
