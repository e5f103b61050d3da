/* Stand-in for the messenger's image location: none without a server. */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public class ImageLocation {
    public static ImageLocation getForUserOrChat(int account, TLObject object, int type) {
        return null;
    }
}
