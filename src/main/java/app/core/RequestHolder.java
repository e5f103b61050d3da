/*
 * Groups a Context, a ClientSettings and a ConnectionConfig with two SettingsListener objects
 * built around this holder, one with true and one with false. Every field is typed Object, so
 * readers must cast it back.
 */
package app.core;

import android.content.Context;

import client.ClientSettings;
import client.SettingsListener;
import connection.ConnectionConfig;

public final class RequestHolder {
    public Object context;
    public Object firstListener;
    public boolean enabled;
    public Object secondListener;
    public Object firstCallback;
    public Object secondCallback;

    public RequestHolder(Context context, ClientSettings clientSettings, ConnectionConfig connectionConfig) {
        this.context = context;
        this.firstListener = clientSettings;
        this.secondListener = connectionConfig;
        this.firstCallback = new SettingsListener(this, true);
        this.secondCallback = new SettingsListener(this, false);
    }

    /**
     * Leaves every field null and enabled false.
     */
    public RequestHolder() {}
}
