/* Stand-in for the messenger's web view timer. */
package org.telegram.ui.web;

public class WebViewTimer {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }

}
