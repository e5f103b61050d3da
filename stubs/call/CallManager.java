/* Stand-in for the messenger's global call manager. */
package call;

public class CallManager {
    public static final Object lock = new Object();
    public static CallManager current;

    public boolean released;

    public void release() {
        released = true;
    }

}
