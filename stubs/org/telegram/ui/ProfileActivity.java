/* Stand-in for the messenger's profile page. */
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

public class ProfileActivity extends BaseFragment {
    public long dialogId;
    public FlagSecure flagSecure;

    public ProfileActivity(Bundle args, Object preloader) {
        super(args);
    }

    public static class FlagSecure {
        public boolean invalidated;

        public void invalidate() {
            invalidated = true;
        }

    }
}
