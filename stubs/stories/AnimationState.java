/* Stand-in for the messenger's animation state of a story view. */
package stories;

public class AnimationState {
    public boolean stopped;
    public boolean updated;

    public void stop() {
        stopped = true;
    }

    public void update(boolean animated) {
        updated = true;
    }

}
