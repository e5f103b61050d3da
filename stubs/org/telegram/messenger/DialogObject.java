/* Stand-in for the messenger's dialog helpers: names are unknown without a server (null). */
package org.telegram.messenger;

public class DialogObject {
    public static String getName(int account, long dialogId) {
        return null;
    }

    public static String getShortName(long dialogId) {
        return null;
    }
}
