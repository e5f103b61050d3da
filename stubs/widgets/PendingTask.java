/* Stand-in for one of the messenger's pending tasks. */
package widgets;

public class PendingTask implements Runnable {
    @Override
    public void run() {
    }
}
