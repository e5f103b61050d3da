/* Stand-in for one of the messenger's dialogs that a click closes. */
package app.misc;

public class SimpleDialog {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
