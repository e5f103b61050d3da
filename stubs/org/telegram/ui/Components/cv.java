/* Stand-in for the messenger's bottom sheet (obfuscated name cv). */
package org.telegram.ui.Components;

public class cv {
    public void d() {
    }

    public void k(boolean animated) {
    }
}
