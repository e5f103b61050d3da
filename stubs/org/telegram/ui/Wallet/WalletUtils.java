/* Stand-in for the messenger's wallet helpers. */
package org.telegram.ui.Wallet;

public class WalletUtils {
    public static boolean addressEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
