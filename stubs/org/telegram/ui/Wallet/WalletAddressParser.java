/* Stand-in for the messenger's wallet address parser: a raw (workchain:64 hex) or a 48-character address, else null. */
package org.telegram.ui.Wallet;

public class WalletAddressParser {
    public static Object parseAddress(String text) {
        return text != null && text.matches("-?\\d+:[0-9a-fA-F]{64}|[A-Za-z0-9_+/-]{48}") ? text : null;
    }
}
