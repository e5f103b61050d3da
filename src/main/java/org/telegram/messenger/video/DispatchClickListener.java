/*
 * The "Создать" button of the plugins page's create dialog. On click it reads the three fields and
 * the chosen rule type, saves the new rule through PluginRegistry.importPlugin, closes the dialog
 * and rebuilds the page so the rule shows.
 */
package org.telegram.messenger.video;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.PluginRegistry;
import app.core.ReplacementRule;
import app.settings.PluginsSettingsPage;

public final class DispatchClickListener implements View.OnClickListener {
    public final PluginsSettingsPage page;
    public final EditText nameBox;
    public final EditText keyBox;
    public final EditText valueBox;
    /**
     * Read only through element 0 at tap time, so a change made to this array after construction
     * still decides the category.
     */
    public final String[] types;
    public final int[] selectedType;
    public final Dialog dialog;
    public final int kind;

    public DispatchClickListener(PluginsSettingsPage page, EditText nameBox, EditText keyBox, EditText valueBox,
                                 String[] types, int[] selectedType, Dialog dialog, int kind) {
        this.page = page;
        this.nameBox = nameBox;
        this.keyBox = keyBox;
        this.valueBox = valueBox;
        this.types = types;
        this.selectedType = selectedType;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String name = nameBox.getText().toString().trim();
        String trigger = keyBox.getText().toString().trim();
        String replacement = valueBox.getText().toString().trim();
        ReplacementRule rule;
        try {
            JSONObject source = new JSONObject();
            // An empty name leaves the "name" key out of the JSON instead of storing an empty
            // string.
            if (!TextUtils.isEmpty(name)) source.put("name", name);
            // The index is clamped into the array, so with 3 types a stored 5 gives types[2] and
            // -1 gives types[0]; an empty array still throws here.
            source.put("category", types[Math.max(0, Math.min(types.length - 1, selectedType[0]))]);
            source.put("trigger", trigger);
            source.put("replacement", replacement);
            rule = PluginRegistry.importPlugin(source);
        } catch (Throwable t) {
            return;
        }
        dialog.dismiss();
        // Runs only after a successful import, so the rebuilt page includes the new rule.
        page.rebuildLayout();
        BulletinFactory.of(page).Q(R.raw.info, 36, "Создан плагин: " + rule.name).j();
    }
}
