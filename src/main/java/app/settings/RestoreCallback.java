/*
 * Handles a submitted backup string. When ThemeHelper.importBackup accepts it, the day/night theme
 * is reapplied, the page is rebuilt and a restored notice is shown; otherwise only an invalid-code
 * notice appears.
 */
package app.settings;

import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.ThemeHelper;

public final class RestoreCallback implements OnTextSubmitListener {
  public final MainSettingsFragment fragment;

  public RestoreCallback(MainSettingsFragment mainSettingsFragment) {
    this.fragment = mainSettingsFragment;
  }

  @Override
  public final void onTextSubmitted(String backupText) {
    if (ThemeHelper.importBackup(backupText)) {
      // The theme step runs before rebuildLayout, which reloads the theme config while it
      // recreates the views.
      ThemeHelper.applyDayNightTheme(fragment);
      fragment.rebuildLayout();
      BulletinFactory.of(fragment).Q(R.raw.info, 36, "Конфигурация восстановлена").j();
    } else {
      BulletinFactory.of(fragment).Q(R.raw.info, 36, "Некорректный код бэкапа").j();
    }
  }
}
