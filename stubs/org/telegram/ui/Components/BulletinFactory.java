/*
 * Stand-in for the messenger's bulletin factory, the one host bulletin (the code also names it
 * xc_2, ChatMemberHelper.createBulletin and AlertDialogHelper.of): its notices show as a Toast.
 */
package org.telegram.ui.Components;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class BulletinFactory {
    public final BaseFragment fragment;

    public BulletinFactory(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static BulletinFactory of(BaseFragment fragment) {
        return new BulletinFactory(fragment);
    }

    /** The factory of the page on top, or null when no page is shown. */
    public static BulletinFactory X() {
        BaseFragment fragment = LaunchActivity.getFragmentHost();
        return fragment == null ? null : of(fragment);
    }

    public qc_2 Q(int rawIcon, int iconSize, CharSequence text) {
        return new qc_2(fragment, text);
    }

    public qc_2 M(CharSequence title, CharSequence subtitle, int rawIcon) {
        return new qc_2(fragment, TextUtils.concat(title, "\n", subtitle));
    }

    /** The "copied" notice. */
    public qc_2 k(boolean large) {
        return new qc_2(fragment, org.telegram.messenger.LocaleController.getString("TextCopied"));
    }


    public void f0(TLRPC.TL_error error, boolean top) {
        new qc_2(fragment, error == null ? null : error.text).j();
    }
}
