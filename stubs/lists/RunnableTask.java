/* Stand-in for the messenger's pending list task. */
package lists;

public class RunnableTask implements Runnable {
    public int runs;

    @Override
    public void run() {
        runs++;
    }

}
