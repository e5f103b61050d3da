/*
 * The steps ActivityActionTask posts around a relaunch: kind 9 hands the token (second) to the
 * ActivityLifecycleWatcher (first); any other kind unregisters the watcher (second) from the
 * Application (first).
 */
package tasks;

import android.app.Application;

import app.promo.ActivityLifecycleWatcher;

public final class PostedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PostedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ((ActivityLifecycleWatcher) first).token = second;
                break;
            default:
                ((Application) first).unregisterActivityLifecycleCallbacks((ActivityLifecycleWatcher) second);
                break;
        }
    }
}
