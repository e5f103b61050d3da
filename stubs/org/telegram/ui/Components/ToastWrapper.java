/* Stand-in for the messenger's toast container that wraps a view. */
package org.telegram.ui.Components;

public class ToastWrapper {
    public boolean autoHide = true;
    public Runnable onHide;

    public void show(boolean top) {
    }

    public void hide() {
    }
}
