/* Stand-in for the messenger's message action callbacks of a chat page. */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChatMessageCallbacks {
    public BaseFragment fragment;
}
