/*
 * Stores one setting of the "Чаты и фишки" and privacy pages, chosen by the code fixed at
 * construction. Switch rows call onToggled, segmented controls and sliders call onValueChanged.
 * Each code writes the key its row reads its starting state from, into the settings prefs that
 * AppSettings reads: 11 the double-tap action, 15 the input line cap (the value is an index into
 * HerGramSettings.inputLineOptions), 16 the input text size as a float, 29 stealth read, and every
 * other code one boolean key.
 */
package app.changelog;

import org.telegram.ui.Cells.CellPrefsWriter;

import app.core.AppSettings;
import app.settings.HerGramSettings;
import app.settings.OnToggleListener;
import app.settings.OnValueChangeListener;

public final class IntTagListener implements OnToggleListener, OnValueChangeListener {
    public final int code;

    public IntTagListener(int code) {
        this.code = code;
    }

    @Override
    public final void onToggled(boolean checked) {
        String key;
        switch (code) {
            case 12: key = "social_streaks"; break;
            case 13: key = "feat_no_sponsored_ads"; break;
            case 14: key = "ui_disable_welcome_banner"; break;
            case 17: key = "feat_disable_proximity"; break;
            case 18: key = "feat_hd_photo"; break;
            case 19: key = "feat_silent_send_default"; break;
            case 20: key = "chat_anti_delete"; break;
            case 21: key = "chat_show_edit_count"; break;
            case 22: key = "chat_toast_on_delete"; break;
            case 23: key = "chat_edit_history"; break;
            case 24: key = "chat_smooth_edits"; break;
            case 25: key = "chat_disable_next_channel"; break;
            case 26: key = "chat_confirm_calls"; break;
            case 27: key = "profile_show_peer_id"; break;
            case 28: key = "chat_clean_links"; break;
            case 29:
                AppSettings.setStealthRead(checked);
                return;
            default:
                return;
        }
        CellPrefsWriter.writeBoolean(key, checked);
    }

    @Override
    public final void onValueChanged(int value) {
        switch (code) {
            case 11:
                AppSettings.getSettingsPrefs().edit().putInt("feat_double_tap_action", value).apply();
                return;
            case 15:
                AppSettings.getSettingsPrefs().edit().putInt("chat_input_lines", HerGramSettings.inputLineOptions[value]).apply();
                return;
            case 16:
                AppSettings.getSettingsPrefs().edit().putFloat("chat_input_sp", value).apply();
                return;
            default:
                return;
        }
    }
}
