/* Stand-in for the messenger's camera capture states. */
package capture;

public enum CaptureState {
    IDLE, RUNNING, RELEASED, ERROR
}
