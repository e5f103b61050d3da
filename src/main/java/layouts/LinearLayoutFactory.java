/*
 * Small view and text helpers of the mod's pages: aligned LinearLayouts, text size and style in
 * one call, and the label strings the pages join from a number and fixed words.
 */
package layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.MessengerLayouts;

public final class LinearLayoutFactory {

    private LinearLayoutFactory() {
    }

    public static LinearLayout create(Context context, int orientation, int gravity) {
        LinearLayout layout = MessengerLayouts.createLinearLayout(context, orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /** Adds first to parent with params and returns a new TextView for the caller to place. */
    public static TextView addViewAndCreateTextView(ViewGroup parent, TextView first, ViewGroup.LayoutParams params, Context context) {
        parent.addView(first, params);
        return new TextView(context);
    }

    public static void setTextSizeAndTypeface(float sizeDp, int style, TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTypeface(Typeface.DEFAULT, style);
    }

    /** prefix, the number, then suffix, left open for more text. */
    public static StringBuilder buildTitle(long value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }

    public static String appendAndBuild(long value, String suffix, StringBuilder text) {
        return text.append(value).append(suffix).toString();
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** A quarter of the given inset, at least min. */
    public static float scaledInset(float divisor, float inset, float min) {
        return Math.max(min, inset / divisor);
    }
}
