/* Stand-in for one of the messenger's views that a click refreshes. */
package widgets;

public class RefreshController {
    public boolean refreshed;

    public void refresh() {
        refreshed = true;
    }

}
