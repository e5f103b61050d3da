/* Stand-in for the messenger's holder of a story viewer whose overlay is removed. */
package stories;

public class AnimatedViewHolder {
    public RefreshController viewer;
}
