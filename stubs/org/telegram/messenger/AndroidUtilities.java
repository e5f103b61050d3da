/* Stand-in for the messenger's UI helpers: dp conversion with the real density, bar sizes, main-thread posting, clipboard. */
package org.telegram.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtilities {
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static Point displaySize = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
            Resources.getSystem().getDisplayMetrics().heightPixels);
    private static Handler uiHandler;

    public static int dp(float value) {
        return value == 0 ? 0 : (int) Math.ceil(density * value);
    }

    public static float dpf2(float value) {
        return density * value;
    }

    public static Typeface bold() {
        return Typeface.DEFAULT_BOLD;
    }

    private static synchronized Handler uiHandler() {
        if (uiHandler == null || uiHandler.getLooper() != Looper.getMainLooper()) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        uiHandler().postDelayed(runnable, delay);
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        uiHandler().removeCallbacks(runnable);
    }

    public static void addToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Returns the text unchanged, so tag markers stay in it; the messenger's helper turns tagged
     * parts into bold spans and drops the markers.
     */
    public static SpannableStringBuilder replaceTags(String text) {
        return new SpannableStringBuilder(text);
    }

    /**
     * Ignores onClick and leaves the markers in; the messenger's helper makes the tagged part a
     * link that runs onClick.
     */
    public static SpannableStringBuilder replaceSingleTag(String text, Runnable onClick) {
        return new SpannableStringBuilder(text);
    }

    public static void vibrateCursor(View view) {
        view.performHapticFeedback(android.view.HapticFeedbackConstants.TEXT_HANDLE_MOVE);
    }


    /**
     * Does nothing, where the messenger shakes the view sideways by offset.
     */
    public static void shakeViewSpring(View view, float offset) {
    }

    /**
     * Does nothing, where the messenger rebinds the list's visible rows.
     */
    public static void updateVisibleRows(View listView) {
    }
}
