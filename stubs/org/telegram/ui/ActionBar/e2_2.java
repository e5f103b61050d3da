/* Stand-in for the messenger's alert dialog button listener (obfuscated name e2_2). */
package org.telegram.ui.ActionBar;

public interface e2_2 {
    void i(f2_2 dialog, int which);
}
