/* Stand-in for the messenger's statistics graph (obfuscated name za1): the graph data and its title. */
package org.telegram.ui;

import org.telegram.tgnet.TLObject;

public class za1 {
    public final TLObject graph;
    public final String title;

    public za1(TLObject graph, String title) {
        this.graph = graph;
        this.title = title;
    }
}
