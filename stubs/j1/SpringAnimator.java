/* Stand-in for the animation library's spring animation (also called j1.k_2): animateTo jumps to the target. */
package j1;

import java.util.ArrayList;

import animation.AnimatedValue;
import animation.ValueUpdateListener;

public final class SpringAnimator extends AnimatedValue {
    public final Spring spring;
    public SpringForce force;
    public boolean running;
    private final ArrayList<ValueUpdateListener> listeners = new ArrayList<>();

    public SpringAnimator(Spring spring) {
        this.spring = spring;
    }

    public SpringAnimator addUpdateListener(ValueUpdateListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Moves the value to target at once and tells every listener. */
    public void animateTo(float target) {
        if (force != null) {
            force.finalPosition = target;
        }
        running = true;
        spring.value = target;
        for (ValueUpdateListener l : new ArrayList<>(listeners)) {
            l.onValueUpdate(this, target, 0f);
        }
        running = false;
    }

    public void cancel() {
        running = false;
    }
}
