/* Stand-in for the messenger's web view settings holder. */
package org.telegram.ui.web;

public class WebSettingsHolder {
    public WebViewSession session;
}
