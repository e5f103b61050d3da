/* Stand-in for the messenger's holder of a web search source. */
package org.telegram.ui.web;

import java.util.ArrayList;

public class WebCacheHolder {
    public Source source = new Source();

    public static class Source {
        public ArrayList entries = new ArrayList();
        public String query;
    }
}
