/* Stand-in for the messenger's shimmering placeholder view. */
package stories;

import android.content.Context;
import android.graphics.Shader;
import android.view.View;

/**
 * A plain view; nothing here draws its shimmer.
 */
public class ShimmerView extends View {
    public boolean enabled;
    public boolean shimmering;
    public long shimmerStart;
    public Shader gradient;
    public Shader dimGradient;

    public ShimmerView(Context context) {
        super(context);
    }
}
