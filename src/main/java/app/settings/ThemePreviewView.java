/*
 * Builds a small mock chat screen that previews the current look: a header row with an avatar, a
 * title and a one-line subtitle, then a rounded card holding an incoming bubble, an outgoing
 * bubble and a ThemeTabBar. The constructor only creates and lays out the views. Every color,
 * text, radius and text size comes from applyPreview, which the constructor reaches through reload
 * as its last step. reload always uses the current palette and accent, while applyPreview accepts
 * any palette and passes it to the tab bar, so the tabs match the preview rather than the live
 * theme.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SharedConfig;

import app.core.AppSettings;
import app.core.AvatarShapes;
import app.core.GlassRenderer;
import app.core.ThemeHelper;
import app.core.ThemePalette;
import app.preview.AvatarPreviewView;
import app.ui.LayoutParamsFactory;
import layouts.LinearLayoutFactory;

public final class ThemePreviewView extends LinearLayout {
    public final AvatarPreviewView avatarView;
    public final LinearLayout bubbleContainer;
    public final TextView incomingBubble;
    public final TextView outgoingBubble;
    public final TextView subtitleView;
    public final ThemeTabBar tabBar;
    public final TextView titleView;
    /**
     * Palette stored by reload; calling applyPreview directly does not change it.
     */
    public ThemePalette currentSettings;

    public ThemePreviewView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Clipping is off here and on the card, so a child drawn past its own bounds is not cut
        // off, such as the tab bar while it scales to 1.018 during a drag.
        setClipChildren(false);
        setClipToPadding(false);
        setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(14), AndroidUtilities.dp(14), AndroidUtilities.dp(14));

        LinearLayout top = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        avatarView = new AvatarPreviewView(this, context);
        top.addView(avatarView, LayoutParamsFactory.linearGravityMargins(46, 46, Gravity.CENTER_VERTICAL, 0, 0, 12, 0));

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Demo Chat");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
        titleView.setTypeface(AndroidUtilities.bold());
        titleView.setSingleLine(true);
        titles.addView(titleView);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        titles.addView(subtitleView);
        // Zero width with weight 1 gives the title column all of the row left after the 46 dp
        // avatar and its 12 dp gap, so a long subtitle is cut with an ellipsis.
        top.addView(titles, LayoutParamsFactory.weighted(1f, 0, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(top, LayoutParamsFactory.margins(0f, 0f, 0f, 12f, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        bubbleContainer = new LinearLayout(context);
        bubbleContainer.setOrientation(LinearLayout.VERTICAL);
        bubbleContainer.setClipChildren(false);
        bubbleContainer.setClipToPadding(false);
        bubbleContainer.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));

        incomingBubble = new TextView(context);
        incomingBubble.setPadding(AndroidUtilities.dp(13), AndroidUtilities.dp(9), AndroidUtilities.dp(13), AndroidUtilities.dp(9));
        // The helper receives incomingBubble with left-gravity params (32 dp end margin, 8 dp
        // below) and returns the view used as outgoingBubble, which gets the same padding and
        // right-aligned params with a 32 dp start margin.
        outgoingBubble = LinearLayoutFactory.addViewAndCreateTextView(bubbleContainer, incomingBubble, LayoutParamsFactory.linearGravityMargins(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT, 0, 0, 32, 8), context);
        outgoingBubble.setPadding(AndroidUtilities.dp(13), AndroidUtilities.dp(9), AndroidUtilities.dp(13), AndroidUtilities.dp(9));
        bubbleContainer.addView(outgoingBubble, LayoutParamsFactory.linearGravityMargins(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT, 32, 0, 0, 12));

        tabBar = new ThemeTabBar(context);
        // The bar is 54 dp tall, and applyPreview rounds its background by 27 dp, half that
        // height, which gives fully round ends.
        bubbleContainer.addView(tabBar, LayoutParamsFactory.linearGravity(LinearLayout.LayoutParams.MATCH_PARENT, 54, Gravity.CENTER_HORIZONTAL));
        addView(bubbleContainer, LayoutParamsFactory.sized(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // This must stay last: applyPreview touches every final child field, so calling it earlier
        // would dereference nulls.
        reload();
    }

    public final void reload() {
        // currentSettings is assigned inside the call, so it always holds the palette that was
        // just shown.
        applyPreview(currentSettings = ThemeHelper.getCurrentPalette(), ThemeHelper.getMonetAccentColor());
    }

    public final void applyPreview(ThemePalette palette, int accent) {
        int background = palette.backgroundColor;
        boolean dark = palette.isDark;
        int cardFill = palette.cardColor;
        int bubbleIn = palette.incomingBubbleColor;
        int bubbleOut = palette.outgoingBubbleColor;
        int border = palette.borderColor;
        int primaryText = palette.textColor;
        int secondaryText = palette.secondaryTextColor;

        // The outer panel uses a 26 dp radius and the inner card 20 dp, so the card corners sit
        // inside the panel's rounder ones.
        setBackground(AppSettings.roundedDrawable(26f, background));
        bubbleContainer.setBackground(AppSettings.roundedDrawable(20f, cardFill));

        titleView.setTextColor(primaryText);
        subtitleView.setTextColor(secondaryText);
        String[] themeNames = {
                "Авто", "Белая", "Тёмная", "AMOLED"
        };
        // The stored mode is clamped to 0..3, so an out-of-range value such as 7 shows the last
        // name instead of throwing.
        int safeIndex = Math.max(0, Math.min(3, AppSettings.getUiSurfaceMode()));
        String[] avatarShapeNames = AvatarShapes.shapeNames;
        // Clamped to 0..11, which assumes AvatarShapes.shapeNames holds at least twelve entries.
        int avatarIdx = Math.max(0, Math.min(11, AppSettings.getAvatarShape()));
        // The mask drops the alpha byte, so an accent of 0xFF2196F3 is shown as "#2196F3".
        String accentHex = String.format("#%06X", accent & 0xFFFFFF);
        subtitleView.setText(themeNames[safeIndex] + " · " + accentHex + " · " + avatarShapeNames[avatarIdx]);

        // Bubble radius is 85% of the chat setting, kept within 4..22; for example 17 gives 14.45
        // and 30 gives 25.5, which is clamped to 22.
        float previewRadius = Math.max(4f, Math.min(22f, SharedConfig.bubbleRadius * 0.85f));
        // Text size is 84% of the chat font size, kept within 11.5..16.5 dp; for example 16 gives
        // 13.44 dp.
        float previewTextSize = Math.max(11.5f, Math.min(16.5f, SharedConfig.fontSize * 0.84f));
        // The fixed sample time gains seconds only when the chat_show_seconds preference is on, so
        // the bubbles mirror that option.
        boolean previewSeconds = AppSettings.getSettingsPrefs().getBoolean("chat_show_seconds", false);
        String previewTime = previewSeconds ? "  14:25:09" : "  14:25";

        incomingBubble.setText("Material You 3 без лишнего шума" + previewTime);
        incomingBubble.setBackground(AppSettings.roundedDrawable(previewRadius, bubbleIn));
        incomingBubble.setTextColor(primaryText);
        incomingBubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, previewTextSize);

        outgoingBubble.setText("iOS 26 Liquid Glass и любой цвет" + previewTime);
        outgoingBubble.setBackground(AppSettings.roundedDrawable(previewRadius, bubbleOut));
        outgoingBubble.setTextColor(primaryText);
        outgoingBubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, previewTextSize);
        // The avatar draws itself, so it only needs a redraw to pick up a changed shape setting.
        avatarView.invalidate();

        // Set before updateTabColors, which prefers this palette over the current one.
        tabBar.settings = palette;
        // Tab style 2 leaves the bar with no background; every other style gets the rounded,
        // stroked container below.
        if (AppSettings.getNavBarStyle() == 2) {
            tabBar.setBackground(null);
        } else {
            GradientDrawable tabBg = new GradientDrawable();
            tabBg.setShape(GradientDrawable.RECTANGLE);
            tabBg.setCornerRadius(AndroidUtilities.dp(27));
            // Dark palettes build the fill from surfaceColor with 215, light ones from opaque
            // white with 238, both through h0.ColorMath.withAlpha.
            tabBg.setColor(dark ? h0.ColorMath.withAlpha(palette.surfaceColor, 215) : h0.ColorMath.withAlpha(0xFFFFFFFF, 238));
            // The stroke is never narrower than one pixel, even where 0.8 dp rounds down to zero.
            tabBg.setStroke(Math.max(1, AndroidUtilities.dp(0.8f)), h0.ColorMath.withAlpha(border, dark ? 90 : 120));
            tabBar.setBackground(tabBg);
        }
        tabBar.updateTabColors();
        // With glass on, the indicator is re-anchored to the selected tab, so a palette change
        // does not leave it at a stale position.
        if (GlassRenderer.isGlassMode()) {
            tabBar.indicator.followLayout(tabBar.tabLayouts[tabBar.selectedIndex]);
        }
        tabBar.invalidate();
    }
}
