/* Stand-in for the messenger's confirmed web view action. */
package org.telegram.ui.Components;

public class WebViewConfirmTask implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }

}
