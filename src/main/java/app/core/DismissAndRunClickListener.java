/*
 * Click handler that dismisses a dialog and then runs a follow-up action; the mode decides whether
 * that action may be null.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

/** Закрывает диалог и запускает действие; вне режима 0 действие может отсутствовать. */
public final class DismissAndRunClickListener implements View.OnClickListener {

    public final Runnable action;
    public final Dialog dialog;
    public final int mode;

    public DismissAndRunClickListener(Dialog dialog, Runnable runnable, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Mode 0 runs the action with no null check, so it needs a non-null runnable. Both
                // branches dismiss before running.
                this.dialog.dismiss();
                this.action.run();
                return;
            default:
                this.dialog.dismiss();
                if (action != null) {
                    action.run();
                }
                return;
        }
    }
}
