/* Stand-in for the messenger's gift dialog: its gift count and dismissal. */
package app.handlers;

public class GiftDialog {
    public final State state = new State();

    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }


    public static class State {
        public long count;
    }
}
