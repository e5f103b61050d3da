/* Stand-in for the messenger's list presenter. */
package lists;

public class ListPresenter {
    public boolean clicked;

    public static void handleClick(ListPresenter presenter) {
        presenter.clicked = true;
    }

}
