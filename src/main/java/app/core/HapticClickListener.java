/*
 * Forwards a click to owner.popIn(). Mode 0 does only that, while mode 1 or any other value first
 * plays a CLOCK_TICK haptic on the clicked view.
 */
package app.core;

import android.view.View;

import org.telegram.ui.BadgeIconView;

public final class HapticClickListener implements View.OnClickListener {
    public final BadgeIconView owner;
    public final int mode;

    public HapticClickListener(BadgeIconView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.popIn();
                break;
            case 1:
            default:
                view.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
                owner.popIn();
                break;
        }
    }
}
