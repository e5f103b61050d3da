/* Stand-in for the messenger's emoji preview view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class ChatEmojiPreview extends View {
    public ChatPreviewLayout layout;
    public long targetId;
    public ChatPreviewItem currentItem;
    public float progress;

    public ChatEmojiPreview(Context context) {
        super(context);
    }
}
