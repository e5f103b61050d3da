/*
 * The innermost element of an app/registry registrar chain.
 */
package app.registry;

public final class DialogRunClickListener {
    public final int kind;

    public DialogRunClickListener(int kind) {
        this.kind = kind;
    }
}
