/* Stand-in for the messenger's emoji status dialog that a click closes. */
package app.misc;

public class StatusDialog {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
