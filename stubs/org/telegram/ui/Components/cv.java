/* Stand-in for the messenger's bottom sheet (obfuscated name cv). */
package org.telegram.ui.Components;

public class cv {
    public boolean d;
    public boolean k;

    public void d() {
        d = true;
    }

    public void k(boolean animated) {
        k = true;
    }

}
