/* Stand-in for the messenger's profile page: on opening it reads whom to show and how from its arguments. */
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

public class ProfileActivity extends BaseFragment {
    public long dialogId;
    public boolean openGifts;
    public boolean removeFragmentOnChatOpen = true;
    public FlagSecure flagSecure;

    public ProfileActivity(Bundle args, Object preloader) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        if (arguments != null) {
            // positive ids are users, negative ids are chats
            long userId = arguments.getLong("user_id");
            dialogId = userId != 0 ? userId : -arguments.getLong("chat_id");
            openGifts = arguments.getBoolean("open_gifts");
            removeFragmentOnChatOpen = arguments.getBoolean("removeFragmentOnChatOpen", true);
        }
        return super.onFragmentCreate();
    }

    public static class FlagSecure {
        public boolean invalidated;

        public void invalidate() {
            invalidated = true;
        }

    }
}
