/*
 * The positive button of UiHelper's text input dialog (kind 28): it closes the dialog and hands
 * the text the field holds at tap time to the submit listener.
 */
package handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.settings.OnTextSubmitListener;

public final class InputSubmitClickListener implements View.OnClickListener {
    public final EditText input;
    public final Dialog dialog;
    public final OnTextSubmitListener listener;
    public final int kind;

    public InputSubmitClickListener(EditText input, Dialog dialog, OnTextSubmitListener listener, int kind) {
        this.input = input;
        this.dialog = dialog;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (listener != null) listener.onTextSubmitted(input.getText().toString());
    }
}
