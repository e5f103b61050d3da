/*
 * One tile of the theme editor's avatar shape grid: the shape drawn by a CircleSwatchView above
 * its name. selected is the tile's selected state; after changing it, refresh() redraws the swatch and
 * recolours the name, accent for the selected tile and secondary text for the others.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

import app.core.AppSettings;
import app.core.ThemeColors;
import app.settings.CircleSwatchView;

public final class AvatarShapeTile extends LinearLayout {
    public boolean selected;
    public final CircleSwatchView swatch;
    public final TextView label;

    public AvatarShapeTile(Context context, int shape, String name, boolean selected) {
        super(context);
        this.selected = selected;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6));
        swatch = new CircleSwatchView(this, context, shape);
        addView(swatch, new LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(40)));
        label = new TextView(context);
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = AndroidUtilities.dp(4);
        addView(label, lp);
        refresh();
    }

    public final void refresh() {
        ThemeColors colors = AppSettings.loadThemeConfig();
        label.setTextColor(selected ? colors.accentColor : colors.secondaryTextColor);
        label.setTypeface(selected ? AndroidUtilities.bold() : null);
        swatch.invalidate();
    }
}
