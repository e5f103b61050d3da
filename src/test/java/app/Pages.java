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

    /** Lets the background queue run what the taps posted, and the main looper what that posted back. */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            org.telegram.messenger.Utilities.globalQueue.postRunnable(done::countDown);
            try {
                done.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Types the text into the first input field on the screen on top. */
    public static void type(String text) {
        List<View> all = new ArrayList<>();
        all.add(screen());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof android.widget.EditText) {
                ((TextView) all.get(i)).setText(text);
                return;
            }
            if (all.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no input field in " + texts(screen()));
    }
}
