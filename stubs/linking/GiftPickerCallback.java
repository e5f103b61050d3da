/* Stand-in for the messenger's callback told that a gift was picked. */
package linking;

public class GiftPickerCallback {
    public boolean picked;

    public void onPicked() {
        picked = true;
    }

}
