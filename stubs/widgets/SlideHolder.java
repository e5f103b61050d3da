/* Stand-in for the messenger's scheduled slide of a view. */
package widgets;

public class SlideHolder {
    public float value;
    public boolean scheduled;

    public float applied;

    public void apply(float value) {
        applied = value;
    }

}
