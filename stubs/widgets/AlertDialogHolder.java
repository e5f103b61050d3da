/* Stand-in for one of the messenger's alerts that a click closes. */
package widgets;

public class AlertDialogHolder {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
