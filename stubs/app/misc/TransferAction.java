/* Stand-in for the messenger's gift transfer action, which answers a result callback. */
package app.misc;

public class TransferAction {
    public ResultCallback callback;

    public void run(ResultCallback callback) {
        this.callback = callback;
    }

}
