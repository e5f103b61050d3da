/*
 * One logged deleted message of DeletedMessages.deletedLog, as the archive stores and shows it.
 */
package app.core;

/**
 * Every field is final and set only by the constructor, so an entry cannot change once it is
 * built.
 */
public final class DeletedEntry {
    public final String key;
    public final int account;
    public final long dialogId;
    public final int messageId;
    public final String chatTitle;
    public final String sender;
    public final String text;
    public final long timestamp;

    /**
     * Stores each argument as given, with no checks, so null strings or a zero id are kept as they
     * are.
     */
    public DeletedEntry(String key, int account, long dialogId, int messageId, String chatTitle, String sender,
                        String text, long timestamp) {
        this.key = key;
        this.account = account;
        this.dialogId = dialogId;
        this.messageId = messageId;
        this.chatTitle = chatTitle;
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
    }
}
