/* Stand-in for the messenger's live story: its account and data. */
package stories;

public class LiveStory {
    public int currentAccount;
    public Object data;

    public Object getData() {
        return data;
    }
}
