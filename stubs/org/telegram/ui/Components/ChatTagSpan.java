/* Stand-in for the messenger's tag span in a chat. */
package org.telegram.ui.Components;

public class ChatTagSpan {
}
