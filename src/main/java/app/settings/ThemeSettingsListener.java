/*
 * One listener object serves many theme-editor controls. The kind value, fixed at construction,
 * picks the action inside whichever callback the control invokes: a value change, a toggle or a
 * text submission. Most actions write a setting to the AppSettings preferences or to SharedConfig
 * and then refresh the host. The refresh is a preview reload, a call to applyTheme, or
 * ThemeHelper.resetTheme or applyDayNightTheme followed by rebuildLayout. Each callback ends in a
 * default branch, so a kind with no case in that callback still runs the default action.
 */
package app.settings;

import android.view.View;

import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.BulletinFactory;

import app.core.AppSettings;
import app.core.ThemeHelper;

// Chooser-dialog and value-change handlers for ThemeEditorFragment.
public final class ThemeSettingsListener implements OnValueChangeListener, OnToggleListener, OnTextSubmitListener {

    public final int kind;
    public final ThemeEditorFragment host;

    public ThemeSettingsListener(ThemeEditorFragment host, int kind) { this.kind = kind; this.host = host; }

    // OnValueChangeListener
    @Override public void onValueChanged(int value) {
        switch (kind) {
            case 0: // seekbar: seed hex label + live preview
                // Masks off the alpha byte so the label always shows six digits, e.g. value =
                // 0xFF112233 gives "#112233".
                if (host.hexLabel != null) host.hexLabel.setText(String.format("#%06X", 0xFFFFFF & value));
                if (host.preview != null) {
                    boolean dark = ThemeHelper.isNightMode();
                    boolean amoled = AppSettings.getUiSurfaceMode() == 3;
                    // The palette is built from the slider value plus the stored contrast and
                    // bubble tint (default 1 each). It is stored in preview.currentSettings and
                    // applied in the same expression, so the kept palette matches the shown one.
                    // Nothing is persisted on this path.
                    host.preview.applyPreview(host.preview.currentSettings = ThemeHelper.createPalette(
                            value,
                            AppSettings.getSettingsPrefs().getInt("ui_theme_contrast", 1),
                            AppSettings.getSettingsPrefs().getInt("ui_bubble_tint", 1),
                            dark,
                            amoled
                    ), value);
                }
                break;
            case 1: // theme seed color
                // The new value is persisted first, then resetTheme and rebuildLayout run; the
                // other seed and theme actions below follow the same order.
                AppSettings.setUiThemeSeed(value);
                ThemeHelper.resetTheme(host);
                host.rebuildLayout();
                break;
            case 2: // contrast slider
                // The stored value is clamped to 0..2, e.g. 5 becomes 2 and -1 becomes 0.
                AppSettings.getSettingsPrefs().edit().putInt("ui_theme_contrast", Math.max(0, Math.min(2, value))).apply();
                ThemeHelper.resetTheme(host);
                host.rebuildLayout();
                break;
            case 3: // chooser: navbar style
                AppSettings.setNavBarStyle(value);
                // Glass options stay visible only for style 0 and are set to GONE for any other
                // style.
                if (host.glassOptions != null) host.glassOptions.setVisibility(value == 0 ? View.VISIBLE : View.GONE);
                if (host.preview != null) host.preview.reload();
                host.applyTheme();
                break;
            case 4: // chooser: glass chromatic strength
                AppSettings.getSettingsPrefs().edit().putInt("ui_glass_chromatic", Math.max(0, Math.min(2, value))).apply();
                if (host.preview != null) host.preview.reload();
                break;
            case 7: // surface mode; also turns the violet theme on
                // Clamped to 0..3; the value 3 is the one the kind 0 preview reads as its amoled
                // flag.
                AppSettings.getSettingsPrefs().edit().putInt("ui_surface_mode", Math.max(0, Math.min(3, value))).apply();
                // The violet theme is forced on in the same step, before applyDayNightTheme runs.
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_violet_theme", true).apply();
                ThemeHelper.applyDayNightTheme(host);
                host.rebuildLayout();
                break;
            case 10: // bubble corner radius
                // The radius goes to SharedConfig and is saved before the preview reload and the
                // global didSetNewWallpapper broadcast.
                SharedConfig.bubbleRadius = value;
                SharedConfig.saveConfig();
                if (host.preview != null) host.preview.reload();
                org.telegram.messenger.NotificationCenter.getGlobalInstance()
                        .postNotificationName(org.telegram.messenger.NotificationCenter.didSetNewWallpapper);
                break;
            case 11: // font size
                ThemeEditorFragment.onFontSizeChanged(host, value);
                break;
            // Catches every kind without its own case here, so any unlisted kind ends in
            // onBubbleTintSelected.
            default: // bubble tint
                ThemeEditorFragment.onBubbleTintSelected(host, value);
                break;
        }
    }

    // OnToggleListener
    @Override public void onToggled(boolean on) {
        switch (kind) {
            case 5: // hide bottom fade
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_hide_bottom_fade", on).apply();
                host.applyTheme();
                break;
            case 9: // compact tabs
                CellPrefsWriter.writeBoolean("ui_compact_tabs", on);
                if (host.preview != null) host.preview.reload();
                host.applyTheme();
                break;
            case 13: { // violet theme
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_violet_theme", on).apply();
                ThemeHelper.resetTheme(host);
                host.rebuildLayout();
                break;
            }
            // Any kind other than 5, 9 and 13 writes the monet flag.
            default: { // monet
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_use_monet", on).apply();
                ThemeHelper.resetTheme(host);
                host.rebuildLayout();
                break;
            }
        }
    }

    // OnTextSubmitListener: theme preset code or HEX seed color.
    @Override public void onTextSubmitted(String value) {
        switch (kind) {
            case 6: {
                // On success the day/night theme is applied, the layout is rebuilt and a
                // confirmation is shown; on failure only an error toast appears.
                if (ThemeHelper.importThemeString(value)) {
                    ThemeHelper.applyDayNightTheme(host);
                    host.rebuildLayout();
                    BulletinFactory.of(host).Q(R.raw.info, 36, "Пресет темы применён").j();
                } else {
                    BulletinFactory.of(host).Q(R.raw.info, 36, "Некорректный код пресета").j();
                }
                break;
            }
            default: { // import from HEX
                // Every '#' is removed and surrounding whitespace trimmed, so "#6750A4 " becomes
                // "6750A4".
                String hex = value.replace("#", "").trim();
                try {
                    // Only six digits make a color; any other length is a bad code.
                    if (hex.length() != 6) throw new NumberFormatException(hex);
                    // The FF prefix makes the color opaque. "FF6750A4" exceeds int's positive
                    // range, so it is parsed as a long and cast, giving the int 0xFF6750A4.
                    long seed = Long.parseLong("FF" + hex, 16);
                    AppSettings.setUiThemeSeed((int) seed);
                    ThemeHelper.resetTheme(host);
                    host.rebuildLayout();
                } catch (Throwable e) {
                    BulletinFactory.of(host).Q(R.raw.info, 36, "Некорректный формат HEX").j();
                }
                break;
            }
        }
    }
}
