/*
 * Reacts to a switch on the stealth settings screen, with kind choosing the action. Kind 0 turns a
 * whole group of privacy options on or off together, rebuilds the host screen and shows a notice.
 * Any other kind stores the screenshot-block option and applies it to the host activity's window
 * immediately, so the change takes effect without a restart.
 */
package app.settings;

import android.app.Activity;
import android.view.WindowManager;

import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.AppSettings;

public final class PrivacyToggleListener implements OnToggleListener {
    public final int kind;
    public final StealthSettingsFragment host;

    public PrivacyToggleListener(StealthSettingsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onToggled(boolean checked) {
        // Only kind 0 has its own branch; every other value, negative ones included, is treated as
        // the screenshot switch.
        switch (this.kind) {
            case 0:
                AppSettings.setStealthRead(checked);
                // Typing and voice-listen privacy follow the same switch
                AppSettings.getSettingsPrefs().edit().putBoolean("privacy_hide_typing", checked).apply();
                AppSettings.getSettingsPrefs().edit().putBoolean("privacy_hide_voice_listen", checked).apply();
                AppSettings.setGhostStoriesEnabled(checked);
                // Rebuilt after all the writes so the host's other switches show the values that
                // were just stored.
                this.host.rebuildLayout();
                BulletinFactory.of(this.host).Q(R.raw.info, 36, checked ? "Режим Призрака полностью активирован" : "Режим Призрака отключён").j();
                break;

            default:
                // Prevent screenshots
                AppSettings.getSettingsPrefs().edit().putBoolean("privacy_block_screenshots", checked).apply();
                // The host can have no activity or no window, and then only the stored preference
                // changes.
                Activity activity = this.host.getParentActivity();
                if (activity != null && activity.getWindow() != null) {
                    // The preference just written is read back instead of using checked, so the
                    // window flag follows the stored value.
                    if (AppSettings.getSettingsPrefs().getBoolean("privacy_block_screenshots", false)) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
                break;
        }
    }
}
