/* Stand-in for the messenger's boost state: how many boosts are available. */
package app.misc;

public class BoostState {
    public long count;
}
