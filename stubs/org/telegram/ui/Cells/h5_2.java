/* Stand-in for the messenger's invite importer cell (obfuscated name h5_2). */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.tgnet.TLRPC;

public class h5_2 extends FrameLayout {
    public TLRPC.TL_chatInviteImporter importer;
    public ImageView avatarImageView;

    public h5_2(Context context) {
        super(context);
    }

    public TLRPC.TL_chatInviteImporter getImporter() {
        return importer;
    }

    public ImageView getAvatarImageView() {
        return avatarImageView;
    }
}
