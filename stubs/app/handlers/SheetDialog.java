/* Stand-in for one of the messenger's sheets that a click closes. */
package app.handlers;

public class SheetDialog {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
