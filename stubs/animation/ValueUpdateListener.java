/*
 * Stand-in for the animation library's update listener: told each new value and velocity.
 */
package animation;

public interface ValueUpdateListener {
    void onValueUpdate(AnimatedValue state, float value, float velocity);
}
