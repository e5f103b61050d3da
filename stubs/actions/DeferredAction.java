/* Stand-in for one of the messenger's deferred actions, performed later. */
package actions;

public class DeferredAction {
    public boolean performed;

    public void perform() {
        performed = true;
    }

}
