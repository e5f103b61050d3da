/* Stand-in for the messenger's wallet amount text helpers. */
package org.telegram.ui.Wallet;

public class WalletStringUtils {
    public static String parse(String text) {
        return text;
    }

    public static String format(String value) {
        return value;
    }
}
