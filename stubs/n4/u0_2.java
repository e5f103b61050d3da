/* Stand-in for the list library's row layout params. */
package n4;

import android.view.ViewGroup;

public class u0_2 extends ViewGroup.MarginLayoutParams {
    public u0_2(int width, int height) {
        super(width, height);
    }
}
