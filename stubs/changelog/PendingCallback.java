/* Stand-in for the messenger's callback that waits for one result. */
package changelog;

public class PendingCallback {
    public void run(Object result) {
    }
}
