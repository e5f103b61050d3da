/* Stand-in for one of the messenger's pending tasks. */
package widgets;

public class PendingTask implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }

}
