package app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/** Drives the app as a user does: starts it, finds texts, taps them. */
public final class Pages {

    private Pages() {
    }

    public static LaunchActivity start() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static BaseFragment top() {
        return LaunchActivity.getFragmentHost();
    }

    /** The root that a user sees on top: the latest open dialog, else the top page. */
    public static View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().fragmentView;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view that holds the given text on the current screen. */
    public static void tap(String text) {
        View view = find(screen(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(screen()));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the back button in the top page's title bar. */
    public static void back() {
        ViewGroup column = (ViewGroup) ((ViewGroup) top().fragmentView).getChildAt(0);
        ((ViewGroup) column.getChildAt(0)).getChildAt(0).performClick();
        idle();
    }

    /** Types text into the field on the current screen whose hint starts with the given words. */
    public static void type(String hint, String text) {
        android.widget.EditText field = field(screen(), hint);
        if (field == null) {
            throw new AssertionError("no field \"" + hint + "\" in " + texts(screen()));
        }
        field.setText(text);
    }

    private static android.widget.EditText field(View view, String hint) {
        if (view instanceof android.widget.EditText && String.valueOf(((TextView) view).getHint()).startsWith(hint)) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the background queue run what the taps posted, and the main looper what that posted back, a few rounds. */
    public static void settle() {
        for (int round = 0; round < 4; round++) {
            drain(org.telegram.messenger.Utilities.globalQueue);
        }
    }

    /** Types the text into the first input field on the screen on top. */
    public static void type(String text) {
        type("", text);
    }

    /** The switch of the row that holds the given title on the top page. */
    public static app.settings.AnimatedSwitch switchOf(String title) {
        View row = find(top().fragmentView, title);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        ViewGroup group = (ViewGroup) row;
        return (app.settings.AnimatedSwitch) group.getChildAt(group.getChildCount() - 1);
    }

    /** Goes back to the main page and opens the given row's page again. */
    public static void reopen(String mainRow) {
        back();
        tap(mainRow);
    }

    /** The titles of all switch rows on the top page, in order. */
    public static List<String> switchTitles() {
        List<String> out = new ArrayList<>();
        collectSwitches(top().fragmentView, out);
        return out;
    }

    private static void collectSwitches(View view, List<String> out) {
        if (view instanceof app.settings.AnimatedSwitch) {
            out.add(texts((View) view.getParent()).get(0));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSwitches(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until a host queue has run what was posted to it, then runs the main looper. */
    public static void drain(org.telegram.messenger.DispatchQueue queue) {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        queue.postRunnable(done::countDown);
        try {
            done.await(20, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** A message as the messenger hands it over: id, chat and text. */
    public static org.telegram.messenger.MessageObject message(int id, long dialogId, String text) {
        org.telegram.messenger.MessageObject message = new org.telegram.messenger.MessageObject();
        message.messageOwner = new org.telegram.tgnet.TLRPC.Message() {
        };
        message.messageOwner.id = id;
        message.messageOwner.message = text;
        message.dialogId = dialogId;
        return message;
    }

    /** Fails where a text is drawn in (nearly) the colour of the fill under it: contrast below 3:1. */
    public static void assertReadable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            View holder = view;
            while (fill(holder) == null && holder.getParent() instanceof View) {
                holder = (View) holder.getParent();
            }
            Integer fill = fill(holder);
            int text = ((TextView) view).getCurrentTextColor();
            if (fill != null) {
                float lighter = android.graphics.Color.luminance(h0.ColorMath.blend(android.graphics.Color.alpha(text) / 255f, fill, text | 0xFF000000));
                float darker = android.graphics.Color.luminance(fill);
                double contrast = (Math.max(lighter, darker) + 0.05) / (Math.min(lighter, darker) + 0.05);
                if (contrast < 3) {
                    throw new AssertionError(String.format("\"%s\" %08X on %08X: contrast %.2f", ((TextView) view).getText(), text, fill, contrast));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertReadable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Integer fill(View view) {
        android.graphics.drawable.Drawable background = view.getBackground();
        int colour = background instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) background).getColor()
                : background instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) background).getColor() != null
                ? ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor() : 0;
        return android.graphics.Color.alpha(colour) == 255 ? colour : null;
    }

    /** Shows a screen in the light, dark and AMOLED surfaces (1, 2, 3) and checks each with assertReadable. */
    public static void assertReadableInEachSurface(Runnable show) {
        for (int surface = 1; surface <= 3; surface++) {
            app.core.AppSettings.getSettingsPrefs().edit().putInt("ui_surface_mode", surface).commit();
            show.run();
            idle();
            assertReadable(screen());
        }
        app.core.AppSettings.getSettingsPrefs().edit().remove("ui_surface_mode").commit();
    }
}
