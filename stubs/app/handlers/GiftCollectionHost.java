/* Stand-in for the messenger's gift collections page. */
package app.handlers;

public class GiftCollectionHost {
    public void showCollection(String title, Runnable action) {
    }
}
