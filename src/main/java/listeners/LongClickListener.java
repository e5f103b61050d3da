/*
 * Long press on the main settings avatar: it runs the main menu's action with the code given at
 * construction (5, the update check) and consumes the press.
 */
package listeners;

import android.view.View;

import app.settings.MainSettingsFragment;
import app.settings.MenuClickRunnable;

public final class LongClickListener implements View.OnLongClickListener {
    public final MainSettingsFragment fragment;
    public final int action;

    public LongClickListener(MainSettingsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        new MenuClickRunnable(fragment, action).run();
        return true;
    }
}
