/* Stand-in for the messenger's message wrapper: the raw message plus the values the project reads. */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MessageObject {
    public int currentAccount;
    public TLRPC.Message messageOwner;
    public CharSequence messageText;
    public CharSequence caption;
    public long dialogId;
    public long senderId;
    public boolean out;

    public int getId() {
        return messageOwner.id;
    }

    public long getDialogId() {
        return dialogId;
    }

    public long getSenderId() {
        return senderId;
    }

    /**
     * Reads the separate out field, not messageOwner.out as the messenger does.
     */
    public boolean isOut() {
        return out;
    }

    public Object factCheck;
    public Object effect;

    public Object getFactCheck() {
        return factCheck;
    }

    public Object getEffect() {
        return effect;
    }

}
