/* Stand-in for the messenger's radial progress drawer. */
package org.telegram.ui.Components;

import android.graphics.Canvas;

public class RadialProgress2 {
    public float E;

    public void setProgressRect(int left, int top, int right, int bottom) {
    }

    public void draw(Canvas canvas) {
    }
}
