/* Stand-in for one of the messenger's chat list cells. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

public class ChatCellGroup extends View {
    public ChatCellGroup(Context context) {
        super(context);
    }
}
