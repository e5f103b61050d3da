/* Stand-in for a runnable of the messenger's photo editor (obfuscated name f5_2). */
package org.telegram.ui;

public class f5_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public f5_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
