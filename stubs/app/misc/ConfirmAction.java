/* Stand-in for the messenger's confirmed gift action, which answers a result callback. */
package app.misc;

public class ConfirmAction {
    public ResultCallback callback;

    public void run(ResultCallback callback) {
        this.callback = callback;
    }

}
