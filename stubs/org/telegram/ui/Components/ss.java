/* Stand-in for the messenger's panel handle (obfuscated name ss). */
package org.telegram.ui.Components;

public class ss {
    public boolean a;

    public void a() {
        a = true;
    }

}
