/* Stand-in for the messenger's float size. */
package org.telegram.ui.Components;

public class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
