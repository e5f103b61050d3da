/* Stand-in for one of the messenger's deferred actions, performed later. */
package actions;

public class DeferredAction {
    public void perform() {
    }
}
