/* Stand-in for the messenger's saved gift sheet and the host that runs its actions. */
package app.handlers;

public class GiftSheet {
    public GiftActionHost host = new GiftActionHost();
}
