/* Stand-in for the messenger's story player that can loop back. */
package stories;

public interface LoopTarget {
    void loopBack();
}
