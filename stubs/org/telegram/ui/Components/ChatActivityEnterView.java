/* Stand-in for the messenger's message input bar. */
package org.telegram.ui.Components;

public class ChatActivityEnterView {
    public static int defaultState;
    public int currentAccount;
}
