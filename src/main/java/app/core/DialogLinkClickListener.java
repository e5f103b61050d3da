/*
 * Handles a click by dismissing the stored dialog and then opening one fixed channel link with
 * LinkOpener in the stored activity. Every mode value takes the same steps, so mode does not
 * change the result.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import links.LinkOpener;

/** Dismisses the dialog and opens the channel link. */
public final class DialogLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final Activity activity;

    public DialogLinkClickListener(Dialog dialog, Activity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
            case 1:
                dialog.dismiss();
                LinkOpener.open(activity, "https://t.me/ExampleChannel");
                break;
            default:
                dialog.dismiss();
                LinkOpener.open(activity, "https://t.me/ExampleChannel");
                break;
        }
    }
}
