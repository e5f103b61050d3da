/* Stand-in for the messenger's list item holder: its bottom sheet and pending task. */
package lists;

import org.telegram.ui.Components.cv;

public class ClickableHolder {
    public cv bottomSheet;
    public RunnableTask pendingTask;
}
