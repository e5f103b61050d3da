/* Stand-in for the messenger's statistics list content (obfuscated name v71): N() refills its items through the fill callback. */
package org.telegram.ui.Components;

import android.content.Context;

import java.util.ArrayList;

import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.k6_2;

public class v71 extends cn0 {
    public boolean r = true;
    public final ArrayList<Object> items = new ArrayList<>();
    public final Utilities.Callback2<ArrayList<Object>, v71> fill;

    public v71(dn0 container, Context context, int currentAccount, int classGuid, boolean sections, Utilities.Callback2<ArrayList<Object>, v71> fill, k6_2 resourcesProvider) {
        this.fill = fill;
    }

    public void N(boolean animated) {
        items.clear();
        fill.run(items, this);
    }
}
