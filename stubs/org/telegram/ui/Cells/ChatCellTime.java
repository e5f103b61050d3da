/* Stand-in for one of the messenger's chat list cells. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

public class ChatCellTime extends View {
    public ChatCellTime(Context context) {
        super(context);
    }
}
