/*
 * Click listener of the badge, cat, inspector and update dialogs, with the kind choosing the
 * action and the types of the three bound objects. 23 closes the badge info dialog and opens the
 * badge's source link. 24 is a tap on the cat picture: it counts the tap, bounces the picture and
 * refreshes the card. 25 copies an inspector row's value. 27 closes the update dialog and opens the
 * download link when there is an update, otherwise the channel.
 */
package listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.core.PeerBadge;
import app.core.PluginRegistry;
import app.core.RequestHolder;
import app.ui.UiHelper;
import links.LinkOpener;

public final class DialogActionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DialogActionClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 23: {
                ((Dialog) first).dismiss();
                LinkOpener.open((Context) second, ((PeerBadge) third).sourceUrl);
                return;
            }
            case 24: {
                ((int[]) first)[0]++;
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                UiHelper.animatePress((View) second);
                ((Runnable) third).run();
                return;
            }
            case 25: {
                PluginRegistry.copyToClipboard((Context) first, (String) third);
                return;
            }
            default: {
                ((Dialog) first).dismiss();
                RequestHolder result = (RequestHolder) third;
                String url = result.enabled && result.secondListener != null ? (String) result.secondListener : "https://t.me/ExampleChannel";
                LinkOpener.open((Context) second, url);
                return;
            }
        }
    }
}
