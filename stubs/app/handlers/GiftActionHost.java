/* Stand-in for the messenger's runner of gift actions. */
package app.handlers;

public class GiftActionHost {
    public GiftActionTask executed;

    public void execute(Object progress, GiftActionTask task) {
        executed = task;
    }

}
