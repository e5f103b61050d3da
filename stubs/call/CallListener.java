/* Stand-in for the messenger's listener of a call session, with the callback told its result. */
package call;

import org.telegram.messenger.Utilities;

public class CallListener {
    public Utilities.Callback<Long> callback;
}
