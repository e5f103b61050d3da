/* Stand-in for the messenger's dialog picker callback. */
package org.telegram.ui;

import java.util.ArrayList;

public interface SelectionCallback {
    boolean canHandleFragment(BotRightsFragment fragment);

    boolean onDialogsSelected(BotRightsFragment fragment, ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int topicId, TopicPickerFragment topicsFragment);
}
