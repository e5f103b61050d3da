/* Stand-in for the messenger's statistics list content (obfuscated name v71). */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.k6_2;

public class v71 extends cn0 {
    public boolean r = true;

    public v71(dn0 container, Context context, int currentAccount, int classGuid, boolean sections, Object callback, k6_2 resourcesProvider) {
    }

    public void N(boolean value) {
    }
}
