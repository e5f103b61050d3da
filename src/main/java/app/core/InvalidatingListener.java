/*
 * Animation listener that redraws a LinearLayout on every value update and ignores the value and
 * velocity it is given.
 */
package app.core;

import android.widget.LinearLayout;

import animation.AnimatedValue;
import animation.ValueUpdateListener;

public final class InvalidatingListener implements ValueUpdateListener {
    public final LinearLayout layout;
    public final int mode;

    public InvalidatingListener(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onValueUpdate(AnimatedValue state, float value, float velocity) {
        // All three branches call invalidate, so the mode passed to the constructor has no effect
        // on behaviour.
        switch (this.mode) {
            case 0:
                this.layout.invalidate();
                return;
            case 1:
                this.layout.invalidate();
                return;
            default:
                this.layout.invalidate();
                return;
        }
    }
}
