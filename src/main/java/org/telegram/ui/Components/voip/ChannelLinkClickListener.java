/*
 * The channel pill of the main settings header (kind 1): a click opens the channel's link.
 */
package org.telegram.ui.Components.voip;

import android.content.Context;
import android.view.View;

import links.LinkOpener;

public final class ChannelLinkClickListener implements View.OnClickListener {
    public final Context context;
    public final int kind;

    public ChannelLinkClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LinkOpener.open(context, "https://t.me/example_channel");
    }
}
