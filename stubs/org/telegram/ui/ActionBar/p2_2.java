/* Stand-in for the messenger's sheet presentation parameters (obfuscated name p2_2). */
package org.telegram.ui.ActionBar;

public class p2_2 {
    public boolean a;
}
