/* Stand-in for one of the messenger's posted tasks that a click runs. */
package app.misc;

public class TaskRunnable implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }

}
