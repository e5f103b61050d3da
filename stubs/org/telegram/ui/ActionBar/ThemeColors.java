/* Stand-in for the messenger's theme colour lookup used by its undo toast. */
package org.telegram.ui.ActionBar;

public class ThemeColors {
    public static final int keyUndoTimer = 0;

    public static int getColor(int key, k6_2 resourcesProvider) {
        return 0;
    }
}
