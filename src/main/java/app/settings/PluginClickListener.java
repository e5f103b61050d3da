/*
 * Click listener for a plugin row with two actions. One copies the plugin as a shareable code
 * string; the other asks for confirmation before deleting it. The action is fixed only by which
 * constructor was used, since both take the same three types in different orders. The copy path
 * serializes the rule to JSON, marks it not built-in, Base64-encodes it behind a "HERPLUGIN:"
 * prefix and puts it on the clipboard. The delete path hands the confirm step to a
 * DispatchRunnable.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.json.JSONObject;
import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.changelog.DispatchRunnable;
import app.core.PluginRegistry;
import app.core.ReplacementRule;
import app.ui.UiHelper;
import text.TextConcat;

// PluginsSettingsPage click listeners: copy plugin code (kind 0) or delete plugin.
public final class PluginClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final PluginsSettingsPage owner;
    public final android.content.Context context;
    public final ReplacementRule plugin;
    /**
     * Argument order (owner, context, plugin) selects kind 1, the delete confirmation.
     */
    public PluginClickListener(PluginsSettingsPage owner, android.content.Context context, ReplacementRule plugin) { this.kind = 1; this.owner = owner; this.context = context; this.plugin = plugin; }
    @Override public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                // copy plugin code: serialize rule -> base64 -> clipboard
                    SecureRandom random = PluginRegistry.RNG;
                    JSONObject json = plugin.toJson();
                    // The exported copy is always marked not built-in; a failing put is ignored so
                    // the copy still goes ahead.
                    try { json.put("builtIn", false); } catch (Throwable ignore) {}
                    String code = TextConcat.concat("HERPLUGIN:", Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Without a clipboard service nothing is copied, but the toast below is still
                    // shown.
                    if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("HerGram Plugin", code));
                    BulletinFactory.of(owner).Q(R.raw.info, 36, "Код плагина скопирован").j();
                break;
            default:
                UiHelper.showMessageDialog(context, "Удалить плагин?",
                        "Плагин «" + plugin.name + "» будет удалён с устройства.",
                        "Удалить", new DispatchRunnable(18, owner, plugin));
                break;
        }
    }
    /**
     * Argument order (owner, plugin, context) selects kind 0, copying the plugin code.
     */
    public PluginClickListener(PluginsSettingsPage owner, ReplacementRule plugin, android.content.Context context) { this.kind = 0; this.owner = owner; this.plugin = plugin; this.context = context; }
}
