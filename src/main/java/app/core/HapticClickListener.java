/*
 * Forwards a click to owner.a(). Mode 0 does only that, while mode 1 or any other value first
 * plays a CLOCK_TICK haptic on the clicked view.
 */
package app.core;

import android.view.View;

import org.telegram.ui.sn0;

public final class HapticClickListener implements View.OnClickListener {
    public final sn0 owner;
    public final int mode;

    public HapticClickListener(sn0 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.a();
                break;
            case 1:
            default:
                view.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
                owner.a();
                break;
        }
    }
}
