/* Stand-in for the messenger's story scroll state. */
package stories;

public class ScrollHolder {
    public boolean dragging;
    public boolean pending;

    public void update(boolean animated) {
    }
}
