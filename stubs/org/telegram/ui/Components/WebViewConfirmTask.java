/* Stand-in for the messenger's confirmed web view action. */
package org.telegram.ui.Components;

public class WebViewConfirmTask implements Runnable {
    @Override
    public void run() {
    }
}
