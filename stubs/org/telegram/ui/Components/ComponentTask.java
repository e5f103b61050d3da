/* Stand-in for a background task of the messenger's components. */
package org.telegram.ui.Components;

public class ComponentTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComponentTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** The task that ran last. */
    public static volatile ComponentTask last;

    @Override
    public void run() {
        last = this;
    }

}
