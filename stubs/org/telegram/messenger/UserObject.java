/* Stand-in for the messenger's user helpers. */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {
    public static String getUserName(TLRPC.User user) {
        return "";
    }
}
