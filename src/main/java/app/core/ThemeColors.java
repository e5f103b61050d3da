/*
 * The colours the mod's pages draw with, built by AppSettings.loadThemeConfig from the current
 * ThemePalette. The pages read them under many names; each name is one of the roles below.
 */
package app.core;

import android.graphics.Color;

public final class ThemeColors {

    // Page background.
    public final int background;
    // Cards, dialogs and the welcome banner.
    public final int backgroundColor, cardBackground, dialogBackground, dialogBackgroundColor, bannerBackgroundColor;
    // Surfaces inside cards.
    public final int surface, surfaceColor, itemBackground;
    // Buttons, chips, pills, unselected options and the fills behind accent knobs and labels.
    public final int buttonSurface, controlColor, chipColor, secondaryColor, pillColor, badgeColor, iconBackgroundColor,
            rowBackground, unselectedBgColor, fillColor, pillFillColor;
    // Accent fills and accent text; the badge draws its text in the accent on the button surface.
    public final int accent, accentColor, primaryColor, buttonColor, linkColor, tintColor, selectedBgColor,
            selectedFillColor, selectedStrokeColor, headerBackground, highlightColor, bannerBackground, badgeTextColor;
    // A soft accent container: a little accent over the card, under body text.
    public final int accentSoftColor;
    // Text on accent fills.
    public final int onAccent, onAccentColor, accentTextColor, onHeader, onHighlightColor, bannerTextColor, selectedTextColor,
            diffColor, buttonText, buttonTextColor;
    // Strokes and dividers.
    public final int divider, dividerColor, stroke, strokeColor, borderColor, toggleRing;
    // Primary text.
    public final int textPrimary, textColor, primaryText, titleColor, titleTextColor, title, headerText;
    // Secondary text.
    public final int textSecondary, secondaryTextColor, secondaryText, subtitleColor, caption, captionColor, hintColor;
    // Icons.
    public final int icon, iconColor;
    public final int shadow;
    public final boolean isDark;
    // Light themes draw a dark glyph on light badge colours.
    public final boolean lightTheme, adaptiveText;

    public ThemeColors(int background, int card, int surface, int buttonSurface, int accent, int divider, int onAccent,
                       int textPrimary, int textSecondary, int icon, int strokeDivider, int shadow) {
        this.background = background;
        this.backgroundColor = this.cardBackground = this.dialogBackground = this.dialogBackgroundColor = this.bannerBackgroundColor = card;
        this.surface = this.surfaceColor = this.itemBackground = surface;
        this.buttonSurface = this.controlColor = this.chipColor = this.secondaryColor = this.pillColor = this.badgeColor =
                this.iconBackgroundColor = this.rowBackground = this.unselectedBgColor = this.fillColor = this.pillFillColor = buttonSurface;
        this.accent = this.accentColor = this.primaryColor = this.buttonColor = this.linkColor = this.tintColor =
                this.selectedBgColor = this.selectedFillColor = this.selectedStrokeColor = this.headerBackground =
                this.highlightColor = this.bannerBackground = this.badgeTextColor = accent;
        this.accentSoftColor = h0.ColorMath.blend(0.18f, card, accent);
        this.onAccent = this.onAccentColor = this.accentTextColor = this.onHeader = this.onHighlightColor = this.bannerTextColor =
                this.selectedTextColor = this.diffColor = this.buttonText = this.buttonTextColor = onAccent;
        this.divider = this.dividerColor = divider;
        this.stroke = this.strokeColor = this.borderColor = this.toggleRing = strokeDivider;
        this.textPrimary = this.textColor = this.primaryText = this.titleColor = this.titleTextColor = this.title =
                this.headerText = textPrimary;
        this.textSecondary = this.secondaryTextColor = this.secondaryText = this.subtitleColor = this.caption =
                this.captionColor = this.hintColor = textSecondary;
        this.icon = this.iconColor = icon;
        this.shadow = shadow;
        this.isDark = Color.luminance(background) < 0.5f;
        this.lightTheme = this.adaptiveText = !isDark;
    }
}
