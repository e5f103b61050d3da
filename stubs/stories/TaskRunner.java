/* Stand-in for the messenger's story task, run with an optional argument. */
package stories;

public class TaskRunner {
    public boolean ran;

    public void run(Object arg) {
        ran = true;
    }

}
