/* Stand-in for the messenger's follow-up of a bot admin-rights change. */
package org.telegram.ui;

public class AdminRoleRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public AdminRoleRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
