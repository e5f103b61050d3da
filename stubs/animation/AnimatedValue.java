/*
 * Stand-in for the animation library's animated value (the base of its spring animations).
 */
package animation;

public abstract class AnimatedValue {
}
