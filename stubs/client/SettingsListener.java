/* Stand-in for the messenger's listener bound to a request holder. */
package client;

public class SettingsListener {
    public final Object holder;
    public final boolean first;

    public SettingsListener(Object holder, boolean first) {
        this.holder = holder;
        this.first = first;
    }
}
