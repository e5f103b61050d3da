/*
 * The innermost element of an app/ui registrar chain.
 */
package app.ui;

public final class ChainTerminal {
    public final int kind;

    public ChainTerminal(int kind) {
        this.kind = kind;
    }
}
