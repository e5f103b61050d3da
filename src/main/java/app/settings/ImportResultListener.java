/*
 * Processes text from the owner page's dialogs: kind 0 treats it as a plugin import, and any other
 * kind as a "key = text" macro. Each success rebuilds the owner's layout before showing a
 * bulletin. Each failure only shows a bulletin and changes nothing.
 */
package app.settings;

import app.core.PluginRegistry;
import app.core.ReplacementRule;
import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

/** Handles text submitted to the plugin import and macro dialogs. */
public final class ImportResultListener implements OnTextSubmitListener {
    public final int kind;
    public final PluginsSettingsPage owner;

    public ImportResultListener(PluginsSettingsPage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTextSubmitted(String text) {
        switch (kind) {
            case 0:
                // A null result counts as a rejected import, and the page is left as it was.
                ReplacementRule plugin = PluginRegistry.importFromText(text);
                if (plugin != null) {
                    owner.rebuildLayout();
                    BulletinFactory.of(owner)
                            .Q(R.raw.info, 36, "Установлен плагин: " + plugin.name).j();
                } else {
                    BulletinFactory.of(owner)
                            .Q(R.raw.info, 36, "Некорректный формат плагина").j();
                }
                break;
            default:
                // Splits at the first '=', so later '=' characters stay in the text: "a=b=c"
                // stores key "a" and text "b=c".
                int eq = text.indexOf('=');
                // Trimming drops the spaces around '=', so "hi = hello" stores key "hi" and text
                // "hello". Both sides must keep at least one character: "=x", "a=" and "a = "
                // are rejected.
                String key = eq < 0 ? "" : text.substring(0, eq).trim();
                String macro = eq < 0 ? "" : text.substring(eq + 1).trim();
                if (!key.isEmpty() && !macro.isEmpty()) {
                    PluginRegistry.setTextMacro(key, macro);
                    owner.rebuildLayout();
                    BulletinFactory.of(owner)
                            .Q(R.raw.info, 36, "Макрос сохранён").j();
                } else {
                    BulletinFactory.of(owner)
                            .Q(R.raw.info, 36, "Укажите формат: ключ = текст").j();
                }
                break;
        }
    }
}
