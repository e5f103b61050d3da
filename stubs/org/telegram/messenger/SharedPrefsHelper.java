/* Stand-in for the messenger's preference helper. */
package org.telegram.messenger;

public class SharedPrefsHelper {
    public static void setWebViewConfirmShown(int account, long botId, boolean shown) {
    }
}
