/* Stand-in for the messenger's list state: whether it is enabled and its callback. */
package lists;

import org.telegram.messenger.Utilities;

public class ListState {
    public boolean enabled;
    public Utilities.Callback<Integer> callback;
}
