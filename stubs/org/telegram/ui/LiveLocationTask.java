/* Stand-in for the messenger's periodic live location refresh. */
package org.telegram.ui;

public class LiveLocationTask implements Runnable {
    public final LiveLocationFragment fragment;
    public final int kind;

    public LiveLocationTask(LiveLocationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
