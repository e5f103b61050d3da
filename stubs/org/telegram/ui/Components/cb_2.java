/*
 * Stand-in for the messenger's sheet with a list (obfuscated name cb_2): while it is constructed
 * it asks the subclass for the list's content through x().
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.k6_2;

public abstract class cb_2 extends Dialog {
    public final int currentAccount;
    public final k6_2 resourcesProvider;
    public final ListView d;
    public final ActionBar e;
    public boolean occupyNavigationBar;
    public boolean drawNavigationBar = true;
    public boolean K = true;
    public int J;
    public int backgroundPaddingLeft;

    public cb_2(Activity activity, BaseFragment fragment, boolean hasFixedSize, boolean useNested, int type, k6_2 resourcesProvider) {
        super(activity);
        this.currentAccount = fragment != null ? fragment.currentAccount : UserConfig.selectedAccount;
        this.resourcesProvider = resourcesProvider;
        d = new ListView(activity);
        e = new ActionBar(activity);
        x(new dn0(activity));
    }

    public void setBackgroundColor(int color) {
    }

    public abstract CharSequence A();

    public abstract cn0 x(dn0 container);

    public static class ListView extends FrameLayout {
        public ListView(Context context) {
            super(context);
        }

        public void setSections(boolean sections) {
        }
    }
}
