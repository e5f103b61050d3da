/* Stand-in for the messenger's holder of a load callback (may be null). */
package callbacks;

public class CallbackHolder {
    public Runnable callback;
}
