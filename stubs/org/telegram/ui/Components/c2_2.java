/* Stand-in for a runnable of the messenger's components (obfuscated name c2_2) that carries a result to a callback. */
package org.telegram.ui.Components;

import java.util.HashMap;

import org.telegram.messenger.Utilities;

public class c2_2 implements Runnable {
    public final Utilities.Callback callback;
    public final HashMap result;
    public final int kind;

    public c2_2(Utilities.Callback callback, HashMap result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.run(result);
    }

}
