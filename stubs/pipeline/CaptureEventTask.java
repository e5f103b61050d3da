/* Stand-in for the messenger's camera capture event: the session it belongs to. */
package pipeline;

public class CaptureEventTask {
    public Object session;
}
