/*
 * Runnable for the plugins page that, by kind, either opens a text-input dialog for a new macro in
 * "trigger = text" form or asks the owning page to show its create dialog.
 */
package app.settings;

import android.content.Context;

import app.ui.UiHelper;

// Add-macro and create dialogs for PluginsSettingsPage.
public final class MacroDialogRunnable implements Runnable {
    public final int kind;
    public final PluginsSettingsPage owner;
    public final Context context;
    public MacroDialogRunnable(PluginsSettingsPage owner, Context context, int kind) { this.kind = kind; this.owner = owner; this.context = context; }
    @Override public final void run() {
        switch (kind) {
            case 0: // new macro input dialog
                UiHelper.showInputDialog(context, "Новый макрос",
                        "Формат: триггер = готовый текст (например ;;tg = Подписывайся!)", ";;tag = @example_channel",
                        ";;ключ = текст", "Сохранить", new ImportResultListener(owner, 1));
                break;
            // Any kind other than 0 opens the create dialog with the stored context.
            default:
                owner.showCreateDialog(context);
                break;
        }
    }
}
