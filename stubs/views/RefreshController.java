/* Stand-in for one of the messenger's views that is reset and updated. */
package views;

public class RefreshController {
    public boolean wasReset;
    public boolean updated;

    public void reset() {
        wasReset = true;
    }

    public void update(boolean animated) {
        updated = true;

    }

}
