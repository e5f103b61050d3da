/* Stand-in for one of the messenger's bottom dialogs that a click closes. */
package app.misc;

public class BottomDialog {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
