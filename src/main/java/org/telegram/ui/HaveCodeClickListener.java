/*
 * The "У меня уже есть код" button of the supporter dialog (kind 7): it closes that dialog and
 * opens the badge activation dialog for the same account, with the same follow-up.
 */
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.core.BadgeManager;

public final class HaveCodeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final int account;
    public final Runnable onRefresh;
    public final int kind;

    public HaveCodeClickListener(Dialog dialog, Activity activity, int account, Runnable onRefresh, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.account = account;
        this.onRefresh = onRefresh;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        BadgeManager.showActivationDialog(activity, account, null, onRefresh);
    }
}
