/* Stand-in for the animation library's spring force: rest position, stiffness and damping ratio. */
package j1;

public final class SpringForce {
    public float finalPosition;
    public float stiffness;
    public float dampingRatio;

    public SpringForce(float finalPosition, float stiffness, float dampingRatio) {
        this.finalPosition = finalPosition;
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
    }
}
