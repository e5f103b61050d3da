/* Stand-in for the animation library's animated float holder (also called j1.j_2). */
package j1;

public final class Spring {
    public float value;

    public Spring(float value) {
        this.value = value;
    }
}
