/*
 * Stacks a header row, holding a bold title and a pill-shaped value label, above a ValueSlider. It
 * holds the state the pair shares. The slider reads value when drawing, and while dragging it
 * writes value and the text of valueView, keeping the label as the value followed by suffix.
 */
package app.settings;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppSettings;
import app.core.ThemeColors;
import app.ui.LayoutParamsFactory;
import layouts.LinearLayoutFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;

/** A labeled value slider with a pill showing the current value. */
public final class LabeledSlider extends LinearLayout {

    /**
     * Set only within min and max, by the constructor and by ValueSlider.
     */
    public int value;
    public final String suffix;
    public final TextView valueView;

    public LabeledSlider(Context context, String title, int min, int max, int initial, String suffix,
                         OnValueChangeListener listener) {
        super(context);
        // Example: min 0, max 10 and initial 15 give 10, shown as "10" followed by the suffix.
        this.value = Math.max(min, Math.min(max, initial));
        this.suffix = suffix;
        setOrientation(VERTICAL);
        setPadding(dp(4), dp(10), dp(4), dp(10));

        ThemeColors colors = AppSettings.loadThemeConfig();
        ViewGroup header = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        TextView titleView = CellPrefsWriter.createTextView(context, title);
        MessengerLayouts.styleText(15, colors.title, Typeface.BOLD, titleView);
        // Weight 1 lets the title take the room the value pill leaves, pushing the pill to the
        // right end.
        header.addView(titleView, LayoutParamsFactory.weighted(1, 0, -2));
        valueView = new TextView(context);
        // Same text form that ValueSlider writes, so the label looks the same before and after a
        // drag.
        valueView.setText(this.value + suffix);
        valueView.setTextColor(colors.caption);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
        valueView.setTypeface(AndroidUtilities.bold());
        valueView.setPadding(dp(10), dp(4), dp(10), dp(4));
        valueView.setBackground(AppSettings.pillBackground(colors.badgeColor));
        header.addView(valueView);
        addView(header, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));

        // The listener goes straight to the slider, which calls it only when the rounded value
        // changes.
        addView(new ValueSlider(this, context, min, max, listener), LayoutParamsFactory.sized(-1, 34));
    }

}
