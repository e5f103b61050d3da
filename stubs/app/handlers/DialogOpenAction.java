/* Stand-in for the messenger's gift auction dialog that closes once the next one opens. */
package app.handlers;

public class DialogOpenAction {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
