/* Stand-in for the messenger's pending list task. */
package lists;

public class RunnableTask implements Runnable {
    @Override
    public void run() {
    }
}
