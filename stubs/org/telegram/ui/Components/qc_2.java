/* Stand-in for the messenger's bulletin (obfuscated name qc_2): a short notice, shown as a Toast. */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class qc_2 {
    public final BaseFragment fragment;
    public final CharSequence text;
    /** Duration in milliseconds. */
    public int j = 1500;

    public qc_2(BaseFragment fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    public void j() {
        k(false);
    }

    public void k(boolean top) {
        if (TextUtils.isEmpty(text)) return;
        Context context = fragment != null && fragment.getParentActivity() != null ? fragment.getParentActivity() : ApplicationLoader.applicationContext;
        Toast.makeText(context, text, j > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
