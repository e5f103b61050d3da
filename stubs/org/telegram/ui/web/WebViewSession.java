/* Stand-in for the messenger's bot web view session. */
package org.telegram.ui.web;

import org.telegram.tgnet.TLRPC;

public class WebViewSession {
    public int currentAccount;
    public TLRPC.User botUser;
    public WebViewTimer timer;
}
