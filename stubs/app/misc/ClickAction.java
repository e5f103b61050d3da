/* Stand-in for the messenger's link action inside a hint text. */
package app.misc;

public class ClickAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
