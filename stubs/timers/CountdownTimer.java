/* Stand-in for the messenger's countdown: seconds left, its listener and its tick task. */
package timers;

public class CountdownTimer {
    public int remaining;
    public boolean running;
    public Listener listener;
    public Runnable tickRunnable;

    public interface Listener {
        void onTick(int remaining);
    }
}
