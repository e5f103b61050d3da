/*
 * Shared click handler whose kind picks the action, and both branches first run
 * UiHelper.animatePress on the clicked view. Text submitted in the import dialog goes to an
 * ImportResultListener of kind 0. That listener parses the text, then rebuilds the owner page or
 * reports the failure.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.ui.UiHelper;

/** Click handler of the plugins page: kind 0 runs showCreateDialog, otherwise opens the plugin import dialog. */
public final class ImportClickListener implements View.OnClickListener {
    public final int kind;
    public final PluginsSettingsPage owner;
    public final Context context;

    public ImportClickListener(PluginsSettingsPage owner, Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                UiHelper.animatePress(v);
                owner.showCreateDialog(context);
                break;
            default:
                UiHelper.animatePress(v);
                // The dialog is hosted by the context stored at construction, not by the clicked
                // view's context.
                UiHelper.showInputDialog(context,
                        "Импорт плагина", "Вставьте код HERPLUGIN:... или JSON плагина", "",
                        "HERPLUGIN:...", "Установить", new ImportResultListener(owner, 0));
                break;
        }
    }
}
