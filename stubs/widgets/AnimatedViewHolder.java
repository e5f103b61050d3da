/* Stand-in for the messenger's holder of a view whose overlay fades out. */
package widgets;

import android.view.View;

public class AnimatedViewHolder {
    public final Owner owner = new Owner();

    public static class Owner {
        public View overlay;
    }
}
