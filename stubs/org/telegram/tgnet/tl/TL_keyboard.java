/* Stand-in for the messenger's bot keyboard TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_keyboard {

    public static class TL_buttonTypeRequestPeer extends TLObject {
        public int button_id;
    }
}
