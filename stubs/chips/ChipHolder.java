/* Stand-in for the messenger's filter chip: only an active chip can be selected. */
package chips;

public class ChipHolder {
    public boolean active;

    public boolean selected;

    public void select() {
        selected = true;
    }

}
