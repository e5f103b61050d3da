package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.a90;

import app.Pages;
import app.changelog.DispatchRunnable;
import app.core.ClickDispatcher;
import app.misc.WalletController;
import currency.CurrencyAmounts;
import currency.CurrencyType;
import timers.CountdownTimer;
import ui.overlay.FrameRenderRequest;

/**
 * A run of a few handlers as the messenger runs them: as click listeners of its views, tapped on
 * the screen, and as runnables it posts to the UI thread and to a background queue.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerRunTest {

    private static TextView button(Activity activity, String text, android.view.View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setOnClickListener(listener);
        ((ViewGroup) Pages.top().fragmentView).addView(view);
        return view;
    }

    @Test
    public void aFewHandlersAsTheMessengerRunsThem() throws Exception {
        Pages.start();
        Activity activity = Pages.top().getParentActivity();
        WalletController wallet = new WalletController();
        wallet.amount = CurrencyAmounts.of(3, CurrencyType.TON);
        wallet.amountField = button(activity, "3", null);
        button(activity, "TON ⇄ Stars", new ClickDispatcher(wallet, 11));
        app.editor.ReloadController periods = new app.editor.ReloadController();
        button(activity, "Story period", new ActionClickListener(periods, new FrameLayout(activity), new app.stories.StoryOptions(), 12));

        Pages.tap("TON ⇄ Stars");
        assertEquals(CurrencyType.STARS, wallet.amount.currency);
        assertEquals("", wallet.amountField.getText().toString());
        Pages.tap("Story period");
        a90 menu = periods.popup;
        menu.actions.get(menu.items.indexOf("24 Hours")).run();
        assertEquals(86400, ((app.editor.PeriodOption) ((app.changelog.ScrollRestorer) menu.actions.get(1)).target).chosen);

        ClipboardHost copier = new ClipboardHost();
        copier.owner.fragment = Pages.top();
        AndroidUtilities.runOnUIThread(new DispatchRunnable(26, copier, "@someone"), 300);
        CountdownTimer countdown = new CountdownTimer();
        List<Integer> ticks = new ArrayList<>();
        countdown.listener = ticks::add;
        countdown.tickRunnable = new org.telegram.ui.web.TaskRunnable(countdown, 100);
        countdown.remaining = 2;
        countdown.running = true;
        AndroidUtilities.runOnUIThread(countdown.tickRunnable);

        File animation = File.createTempFile("sticker", ".json");
        Files.write(animation.toPath(), "{}".getBytes());
        List<Bitmap> frames = new ArrayList<>();
        FrameRenderRequest request = new FrameRenderRequest(24, frames::add);
        Utilities.globalQueue.postRunnable(new DispatchRunnable(28, request, animation));
        WebAndCallHandlersTest.drain(Utilities.globalQueue);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("@someone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("TextCopied", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1, 0), ticks);
        assertTrue(request.rendered);
        assertEquals(24, frames.get(0).getWidth());
    }
}
