/* Stand-in for the messenger's camera capture session. */
package capture;

/**
 * Each call only records itself in a field; nothing is actually released or reset.
 */
public class CaptureSession {
    public long sequence;
    public Object pending;
    public CaptureState state = CaptureState.IDLE;
    public final Logger logger = new Logger();
    public Exception failed;
    public boolean released;
    public boolean wasReset;

    public void fail(Exception error) {
        failed = error;
    }

    public void release() {
        released = true;
    }

    public void reset() {
        wasReset = true;
    }

    public static class Logger {
        public Throwable logged;

        public void error(String message, Throwable error) {
            logged = error;
        }
    }

}
