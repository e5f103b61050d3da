/*
 * Callback receiving an int; ValueSlider calls it with each new rounded value.
 */
package app.settings;

public interface OnValueChangeListener {
    void onValueChanged(int value);
}
