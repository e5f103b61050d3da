/* Stand-in for one of the messenger's views that is reset and updated. */
package views;

public class RefreshController {
    public void reset() {
    }

    public void update(boolean animated) {
    }
}
