/* Stand-in for the messenger's popup menu window and its layout with a swipe-back panel. */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarPopupWindow {
    public static class ActionBarPopupWindowLayout extends FrameLayout {
        public SwipeBackLayout swipeBack;

        public ActionBarPopupWindowLayout(Context context) {
            super(context);
        }

        public SwipeBackLayout getSwipeBack() {
            return swipeBack;
        }
    }

    public static class SwipeBackLayout {
        public boolean closed;

        public void closeForeground(boolean animated) {
            closed = true;
        }

    }
}
