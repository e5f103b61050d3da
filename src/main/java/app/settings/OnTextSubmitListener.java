/*
 * Single-method callback; ImportResultListener implements it for both plugin and macro text.
 */
package app.settings;

/** Receives submitted text from an input dialog. */
public interface OnTextSubmitListener {
    void onTextSubmitted(String text);
}
