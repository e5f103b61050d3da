/* Stand-in for the messenger's chat selector callback. */
package org.telegram.ui.Components;

public class ChatSelectCallback {
    public final ChatEnterCallback owner;
    public final int kind;

    public ChatSelectCallback(ChatEnterCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
