/* Stand-in for the messenger's gift collections page. */
package app.handlers;

public class GiftCollectionHost {
    public String shownTitle;
    public Runnable shownAction;

    public void showCollection(String title, Runnable action) {
        shownTitle = title;
        shownAction = action;
    }

}
