/* Stand-in for the messenger's wallet address parser. */
package org.telegram.ui.Wallet;

public class WalletAddressParser {
    public static Object parseAddress(String text) {
        return null;
    }
}
