/*
 * Tells the theme editor which app icon option is the chosen one: the option stored under
 * ui_app_icon, or the first option while nothing is stored.
 */
package app.ui;

import org.telegram.ui.AppIcon;

import app.core.AppSettings;

public abstract class AppIconChoice {
    public static boolean isChecked(AppIcon option) {
        return option.name().equals(AppSettings.getSettingsPrefs().getString("ui_app_icon", AppIcon.values()[0].name()));
    }
}
