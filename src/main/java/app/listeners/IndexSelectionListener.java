/*
 * Keeps the last value a segmented control reported in element 0 of a shared one-element array,
 * so another listener can read the choice later (the plugin dialog's rule type, kind 18).
 */
package app.listeners;

import app.settings.OnValueChangeListener;

public final class IndexSelectionListener implements OnValueChangeListener {
    public final int[] holder;
    public final int kind;

    public IndexSelectionListener(int[] holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onValueChanged(int value) {
        holder[0] = value;
    }
}
