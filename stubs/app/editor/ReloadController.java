/* Stand-in for the messenger's story period chooser: its popup, account, theme and selected period. */
package app.editor;

import org.telegram.ui.Components.a90;

public class ReloadController {
    public a90 popup;
    public int currentAccount;
    public Object theme;
    public int selectedIndex;
}
