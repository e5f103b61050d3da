/* Stand-in for the list library's view holder: the row view a and its view type f. */
package n4;

import android.view.View;

public class h1_2 {
    public final View a;
    public int f;

    public h1_2(View a) {
        this.a = a;
    }
}
