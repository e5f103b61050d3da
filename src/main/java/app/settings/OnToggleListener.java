/*
 * Callback that receives a single boolean checked state when notified.
 */
package app.settings;

public interface OnToggleListener {
    void onToggled(boolean checked);
}
