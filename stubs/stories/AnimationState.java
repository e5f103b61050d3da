/* Stand-in for the messenger's animation state of a story view. */
package stories;

public class AnimationState {
    public void stop() {
    }

    public void update(boolean animated) {
    }
}
