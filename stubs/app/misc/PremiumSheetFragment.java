/* Stand-in for the messenger's premium features page, shown as a sheet; its pager holds the lists. */
package app.misc;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.BaseFragment;

public class PremiumSheetFragment extends BaseFragment {
    public final Pager pager = new Pager();

    public static class Pager {
        public RecyclerView getCurrentListView() {
            return null;
        }
    }
}
