/*
 * Callback given to both SpringAnimators of SegmentedControl. onValueUpdate() ignores state, value and
 * velocity and only invalidates the owner, so dispatchDraw repaints the indicator from the current
 * values.
 */
package app.settings;

/** Redraws the owner control on each spring animation update. */
public final class InvalidateListener implements animation.ValueUpdateListener {
    public final int kind;
    public final SegmentedControl owner;

    public InvalidateListener(SegmentedControl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onValueUpdate(animation.AnimatedValue state, float value, float velocity) {
        // Both kinds act the same; SegmentedControl passes 0 for the x animator and 1 for the
        // width animator.
        switch (kind) {
            case 0:
                owner.invalidate();
                break;
            default:
                owner.invalidate();
                break;
        }
    }
}
