/* Stand-in for the messenger's call session: its current listener and pending timeout. */
package call;

public class CallSession {
    public CallListener listener;
    public Object timeoutTask;

    public boolean ended;

    public void onEnded() {
        ended = true;
    }

}
