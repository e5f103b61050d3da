/* Stand-in for the messenger's emoji preview layout. */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

public class ChatPreviewLayout extends FrameLayout {
    public Host host = new Host();
    public ChatPreviewItem activeItem;
    public int activeIndex;
    public boolean animating;
    public ValueAnimator animator;
    public float fractionX, fractionY;
    public float touchX, touchY;
    public float sourceWidth, sourceHeight;

    public ChatPreviewLayout(Context context) {
        super(context);
    }

    public static class Host {
        public boolean isClosing;
    }
}
