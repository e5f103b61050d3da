/*
 * The "ROT13 / Копия" button of the message inspector (kind 1): it copies the ROT13 form of the
 * message text to the clipboard.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import app.core.PluginRegistry;

public final class CopyClickAction implements View.OnClickListener {
    public final Context context;
    public final String text;
    public final int kind;

    public CopyClickAction(Context context, String text, int kind) {
        this.context = context;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PluginRegistry.copyToClipboard(context, PluginRegistry.rot13(text));
    }
}
