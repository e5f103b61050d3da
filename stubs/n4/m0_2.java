/* Stand-in for the list library's adapter: item count h(), view type j(), bind v(), create x(), data changed l(). */
package n4;

import android.view.ViewGroup;

public abstract class m0_2 {
    public abstract int h();

    public int j(int position) {
        return 0;
    }

    public abstract void v(h1_2 holder, int position);

    public abstract h1_2 x(ViewGroup parent, int viewType);

    public final void l() {
    }
}
