/* Stand-in for the messenger's checkable row. */
package widgets;

public class ToggleController {
    public boolean checked;

    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
    }
}
