/* Stand-in for an item of the messenger's emoji preview. */
package org.telegram.ui.Components;

import android.graphics.RectF;

public class ChatPreviewItem {
    public Info info = new Info();
    public RectF bounds = new RectF();

    public int currentIndex() {
        return 0;
    }

    public RectF boundsOf(int index) {
        return bounds;
    }


    public RectF contentBounds() {
        return new RectF();
    }

    public static class Info {
        public int index;
    }
}
