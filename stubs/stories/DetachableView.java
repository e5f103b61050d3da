/* Stand-in for one of the messenger's story views, told when it leaves the window. */
package stories;

public class DetachableView {
    public boolean detached;

    public void onDetachedFromWindow() {
        detached = true;
    }

}
