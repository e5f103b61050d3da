/* Stand-in for the messenger's poll editor: its expandable panel. */
package polls;

public class PollEditor {
    public final Panel panel = new Panel();

    public static class Panel {
        public boolean expanded;

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
