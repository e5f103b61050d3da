/* Stand-in for the messenger's callback that waits for one result. */
package changelog;

public class PendingCallback {
    public boolean answered;

    public void run(Object result) {
        answered = true;
    }

}
