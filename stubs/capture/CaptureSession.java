/* Stand-in for the messenger's camera capture session. */
package capture;

public class CaptureSession {
    public long sequence;
    public Object pending;
    public CaptureState state = CaptureState.IDLE;
    public final Logger logger = new Logger();

    public void fail(Exception error) {
    }

    public void release() {
    }

    public void reset() {
    }

    public static class Logger {
        public void error(String message, Throwable error) {
        }
    }
}
