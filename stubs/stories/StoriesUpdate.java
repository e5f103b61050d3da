/* Stand-in for the messenger's pending change of a story viewer's dialog. */
package stories;

public class StoriesUpdate {
    public StoriesController controller;
    public Object items;
    public long dialogId;
}
