/* Stand-in for the messenger's callback of a statistics list, bound to its sheet. */
package actions;

public class IndexedAction {
    public final Object owner;
    public final int kind;

    public IndexedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
