/*
 * One palette made by ThemeHelper.createPalette from the seed colour and the surface, contrast and
 * bubble settings; AppSettings.loadThemeConfig turns it into ThemeColors.
 */
package app.core;

public final class ThemePalette {
    public final boolean isDark;
    public final int background, backgroundColor;
    public final int card, cardColor;
    public final int surface, surfaceColor;
    public final int buttonSurface;
    public final int accent, accentColor;
    public final int onAccent;
    public final int outgoingBubbleColor;
    public final int textPrimary, textColor;
    public final int icon;
    public final int textSecondary, secondaryTextColor;
    public final int divider, borderColor;
    public final int incomingBubbleColor;
    public final int shadow;

    /**
     * The slots in ThemeHelper.createPalette's order: background, card, surface, button surface,
     * accent, text on accent, outgoing bubble, primary text, icon, secondary text, divider,
     * incoming bubble, incoming bubble text (unused) and shadow. amoled is only an input of the
     * colours.
     */
    public ThemePalette(boolean dark, boolean amoled, int background, int card, int surface, int buttonSurface, int accent,
                        int onAccent, int outgoingBubble, int textPrimary, int icon, int textSecondary, int divider,
                        int incomingBubble, int incomingBubbleText, int shadow) {
        this.isDark = dark;
        this.background = this.backgroundColor = background;
        this.card = this.cardColor = card;
        this.surface = this.surfaceColor = surface;
        this.buttonSurface = buttonSurface;
        this.accent = this.accentColor = accent;
        this.onAccent = onAccent;
        this.outgoingBubbleColor = outgoingBubble;
        this.textPrimary = this.textColor = textPrimary;
        this.icon = icon;
        this.textSecondary = this.secondaryTextColor = textSecondary;
        this.divider = this.borderColor = divider;
        this.incomingBubbleColor = incomingBubble;
        this.shadow = shadow;
    }
}
