/* Stand-in for the messenger's story cell in a chat list. */
package org.telegram.ui;

import android.content.Context;
import android.view.View;

public class ChatStoryCell extends View {
    public ChatStoryCell(Context context) {
        super(context);
    }
}
