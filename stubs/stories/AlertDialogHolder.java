/* Stand-in for the messenger's story alert. */
package stories;

public class AlertDialogHolder {
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void close(boolean animated) {
        showing = false;
    }
}
