/*
 * The state of one press of the badge activation dialog's "Активировать" button: the dialog, its
 * status line and button, and what runs after a success. onResult gets the outcome on the UI
 * thread: a success closes the dialog, shows the message with the new badges' names, redraws the
 * lists and runs onSuccess; a failure re-enables the button and shows the error in the status
 * line.
 */
package badges;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.core.BadgeManager;

public final class BadgeCallback {
    public final Dialog dialog;
    public final Context context;
    public final TextView statusText;
    public final TextView activateButton;
    public final Runnable onSuccess;

    public BadgeCallback(Dialog dialog, Context context, TextView statusText, TextView activateButton, Runnable onSuccess) {
        this.dialog = dialog;
        this.context = context;
        this.statusText = statusText;
        this.activateButton = activateButton;
        this.onSuccess = onSuccess;
    }

    public final void onResult(boolean redeemed, String message, ArrayList names) {
        if (redeemed) {
            String text = names == null || names.isEmpty() ? message : message + " " + TextUtils.join(", ", names);
            statusText.setText(text);
            statusText.setTextColor(0xFF4CD787);
            statusText.setVisibility(View.VISIBLE);
            dialog.dismiss();
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            BadgeManager.refreshDialogs();
            if (onSuccess != null) onSuccess.run();
            return;
        }
        activateButton.setEnabled(true);
        activateButton.setText("Активировать");
        statusText.setText(message);
        statusText.setTextColor(0xFFFF7A90);
        statusText.setVisibility(View.VISIBLE);
    }
}
