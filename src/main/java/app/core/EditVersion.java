/*
 * Immutable pair: one earlier message text and when it was recorded, in milliseconds.
 */
package app.core;

public final class EditVersion {
    public final String text;
    public final long timestamp;

    public EditVersion(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }
}
