/* Stand-in for the messenger's story being edited. */
package app.editor;

public class StoryEntry {
}
