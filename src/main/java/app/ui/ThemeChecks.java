/*
 * Tells the theme editor which app icon option is the chosen one: the option stored under
 * ui_app_icon, or the first option while nothing is stored.
 */
package app.ui;

import org.telegram.ui.ob0;

import app.core.AppSettings;

public abstract class ThemeChecks {
    public static boolean isChecked(ob0 option) {
        return option.name().equals(AppSettings.getSettingsPrefs().getString("ui_app_icon", ob0.values()[0].name()));
    }
}
