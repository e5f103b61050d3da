/* Stand-in for the messenger's task that reads a shared timestamp. */
package sync;

public class LongArrayTask implements Runnable {
    @Override
    public void run() {
    }
}
