/* Stand-in for one of the messenger's views that a click refreshes. */
package widgets;

public class RefreshController {
    public void refresh() {
    }
}
