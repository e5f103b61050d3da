/* Stand-in for the messenger's call timeout task. */
package call;

public class CallTimeoutTask implements Runnable {
    @Override
    public void run() {
    }
}
