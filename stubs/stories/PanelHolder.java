/* Stand-in for the messenger's holder of a stories panel page. */
package stories;

public class PanelHolder {
    public final Fragment fragment = new Fragment();

    public static class Fragment {
        public boolean refreshed;

        public void refresh() {
            refreshed = true;
        }

    }
}
