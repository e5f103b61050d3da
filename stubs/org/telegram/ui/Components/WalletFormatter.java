/* Stand-in for the messenger's wallet number formatter. */
package org.telegram.ui.Components;

public class WalletFormatter {
    public static String format(int value) {
        return String.valueOf(value);
    }
}
