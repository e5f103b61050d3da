/*
 * Stand-in for the messenger's toast container that wraps a view: show puts the view at the bottom
 * of its Activity's window, hide takes it away and runs onHide.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ToastWrapper {
    public final View content;
    public boolean autoHide = true;
    public Runnable onHide;

    public ToastWrapper(View content) {
        this.content = content;
    }

    public void show(boolean top) {
        if (content.getParent() == null && content.getContext() instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) content.getContext()).getWindow().getDecorView();
            decor.addView(content, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
    }

    public void hide() {
        if (content.getParent() == null) return;
        ((ViewGroup) content.getParent()).removeView(content);
        if (onHide != null) onHide.run();
    }
}
