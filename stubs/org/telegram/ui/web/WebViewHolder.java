/* Stand-in for the messenger's holder of a web view container. */
package org.telegram.ui.web;

import android.view.View;

public class WebViewHolder {
    public Container container = new Container();

    public static class Container {
        public View view;
    }
}
