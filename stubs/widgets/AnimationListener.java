/* Stand-in for the messenger's listener of the overlay fade. */
package widgets;

import android.animation.AnimatorListenerAdapter;

public class AnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;

    public AnimationListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }
}
