/* Stand-in for the messenger's theme description (obfuscated name n6_2); q() tells whether it is dark. */
package org.telegram.ui.ActionBar;

public class n6_2 {
    public final String name;
    public final boolean dark;

    public n6_2(String name, boolean dark) {
        this.name = name;
        this.dark = dark;
    }

    public boolean q() {
        return dark;
    }
}
