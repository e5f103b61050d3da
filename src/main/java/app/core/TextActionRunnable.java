/*
 * Holds an input field, a source text, a dialog and a mode, and when run writes one transformed
 * form of the text into the field, then dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.widget.EditText;

/** Преобразует текст выбранным способом, вставляет результат в поле ввода и закрывает диалог. */
public final class TextActionRunnable implements Runnable {

    public final int mode;
    public final Dialog dialog;
    public final String text;
    public final EditText input;

    public TextActionRunnable(EditText input, String text, Dialog dialog, int mode) {
        this.mode = mode;
        this.input = input;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Modes 0 to 2 differ only in the style code given to applyFontStyle. Every branch sets
        // the input first and dismisses second.
        switch (this.mode) {
            case 0:
                String fontStyled = PluginRegistry.applyFontStyle(1, this.text);
                PluginRegistry.setInputText(this.input, fontStyled);
                this.dialog.dismiss();
                return;
            case 1:
                String encoded = PluginRegistry.applyFontStyle(2, this.text);
                PluginRegistry.setInputText(this.input, encoded);
                this.dialog.dismiss();
                return;
            case 2:
                String binary = PluginRegistry.applyFontStyle(4, this.text);
                PluginRegistry.setInputText(this.input, binary);
                this.dialog.dismiss();
                return;
            case 3:
                // Modes 3 and 4 prepend a command prefix, "/mock " or "/b64 ", so the registry
                // receives command-style input rather than the bare text.
                String styled = PluginRegistry.transformOutgoing("/mock " + this.text);
                PluginRegistry.setInputText(this.input, styled);
                this.dialog.dismiss();
                return;
            case 4:
                String encodedText = PluginRegistry.encodeCipherCommand("/b64 " + this.text);
                PluginRegistry.setInputText(this.input, encodedText);
                this.dialog.dismiss();
                return;
            default:
                // Any mode outside 0 to 4 inserts the text unchanged.
                PluginRegistry.setInputText(this.input, this.text);
                this.dialog.dismiss();
                return;
        }
    }
}
