/* Stand-in for the messenger's follow-up of a user lookup on its main Activity. */
package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

public class DelayedRunnable2 implements Runnable {
    public final LaunchActivityBase activity;
    public final TLRPC.User user;
    public final UserLookupTask task;
    public final int kind;

    public DelayedRunnable2(LaunchActivityBase activity, TLRPC.User user, UserLookupTask task, int kind) {
        this.activity = activity;
        this.user = user;
        this.task = task;
        this.kind = kind;
    }

    /** The follow-up that ran last. */
    public static DelayedRunnable2 last;

    @Override
    public void run() {
        last = this;
    }

}
