/* Stand-in for one of the messenger's callbacks that a click runs. */
package app.misc;

public class CallbackRunnable implements Runnable {
    public int runs;

    @Override
    public void run() {
        runs++;
    }

}
