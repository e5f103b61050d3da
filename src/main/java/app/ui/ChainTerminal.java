/*
 * The innermost element of an app/ui registrar chain; nothing reads its kind back.
 */
package app.ui;

public final class ChainTerminal {

    public ChainTerminal(int kind) {
    }
}
