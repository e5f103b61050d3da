/* Stand-in for one of the messenger's story views that asks for a new layout. */
package stories;

public class ViewHost {
    public boolean layoutRequested;

    public void requestLayout() {
        layoutRequested = true;
    }

}
