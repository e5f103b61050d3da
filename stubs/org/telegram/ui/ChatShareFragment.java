/* Stand-in for the messenger's share screen of a chat. */
package org.telegram.ui;

public class ChatShareFragment {
    public ChatFragmentLauncher launcher;
}
