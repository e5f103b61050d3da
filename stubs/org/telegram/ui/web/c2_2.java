/* Stand-in for a runnable of the messenger's web and gift pages (obfuscated name c2_2). */
package org.telegram.ui.web;

public class c2_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public c2_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
