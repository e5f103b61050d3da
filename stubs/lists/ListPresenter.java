/* Stand-in for the messenger's list presenter. */
package lists;

public class ListPresenter {
    public static void handleClick(ListPresenter presenter) {
    }
}
