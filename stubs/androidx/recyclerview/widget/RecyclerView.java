/* Stand-in for the list library's scrolling list view; its adapter is n4.m0_2. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

import n4.m0_2;

public class RecyclerView extends ViewGroup {
    public m0_2 adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public m0_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
