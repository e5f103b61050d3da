/* Stand-in for the messenger's list holder. */
package lists;

public class ListHolder {
    public final ListState state = new ListState();
}
