/*
 * Handles taps on theme-editor swatches. Kind 0 stores the swatch's color as the theme seed and
 * rebuilds the fragment. Any other kind passes the stored value and the tapped view to
 * ThemeEditorFragment.setAvatarShape.
 */
package app.settings;

import app.core.AppSettings;
import app.core.ThemeHelper;
import app.ui.UiHelper;

// Color-swatch click handler for ThemeEditorFragment.
public final class ColorClickListener implements android.view.View.OnClickListener {

    public final int kind; // 0=seed swatch, otherwise avatar shape preset
    public final ThemeEditorFragment host;
    public final int color;

    public ColorClickListener(ThemeEditorFragment host, int color, int kind) { this.kind = kind; this.host = host; this.color = color; }

    @Override public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: {
                // Haptic feedback and the press animation act on the tapped view before any
                // setting changes.
                v.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
                UiHelper.animatePress(v);
                // The seed write, resetTheme and rebuildLayout follow the same order as the seed
                // setters in ThemeSettingsListener.
                AppSettings.setUiThemeSeed(color);
                ThemeHelper.resetTheme(host);
                host.rebuildLayout();
                break;
            }
            default:
                // The color field is handed over unchanged, together with the tapped view.
                ThemeEditorFragment.onAvatarShapeSelected(this.host, this.color, v);
                break;
        }
    }
}
