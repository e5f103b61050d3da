/*
 * A row action of the plugins page's command reference (kind 24): it copies the row's command to
 * the clipboard, which confirms it with a toast.
 */
package org.telegram.ui.Components;

import android.content.Context;

import app.core.PluginRegistry;
import app.settings.PluginsSettingsPage;

public final class DispatchAction implements Runnable {
    public final int kind;
    public final PluginsSettingsPage page;
    public final Context context;
    public final String command;

    public DispatchAction(int kind, PluginsSettingsPage page, Context context, String command) {
        this.kind = kind;
        this.page = page;
        this.context = context;
        this.command = command;
    }

    @Override
    public final void run() {
        PluginRegistry.copyToClipboard(context, command);
    }
}
