/* Stand-in for the messenger's callback of a list popup item. */
package app.callbacks;

public class ItemCallback {
    public final Object owner;
    public final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
