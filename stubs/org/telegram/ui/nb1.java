/* Stand-in for the messenger's statistics graph factory (obfuscated name nb1). */
package org.telegram.ui;

import org.telegram.tgnet.TLObject;

public class nb1 {
    public static za1 f0(TLObject graph, String title, int type, boolean compact) {
        return new za1(graph, title);
    }
}
