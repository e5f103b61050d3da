/* Stand-in for the messenger's connection to its servers: records requests and callbacks, answers none (no server is rebuilt). */
package org.telegram.tgnet;

import org.telegram.messenger.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Per account, records each request and callback and returns ids 1, 2, 3 and so on; nothing is
 * sent and no callback runs.
 */
public class ConnectionsManager {
    private static final HashMap<Integer, ConnectionsManager> instances = new HashMap<>();

    public final ArrayList<TLObject> requests = new ArrayList<>();
    public final ArrayList<Utilities.Callback2<?, TLRPC.TL_error>> callbacks = new ArrayList<>();
    private int lastRequestId;

    public static synchronized ConnectionsManager getInstance(int account) {
        ConnectionsManager manager = instances.get(account);
        if (manager == null) {
            manager = new ConnectionsManager();
            instances.put(account, manager);
        }
        return manager;
    }

    public synchronized int sendRequestTyped(TLObject request, Executor executor, Utilities.Callback2<?, TLRPC.TL_error> callback) {
        requests.add(request);
        callbacks.add(callback);
        return ++lastRequestId;
    }
}
