/* Stand-in for the messenger's story menu: its host view. */
package app.stories;

public class StoryMenu {
    public StoryHost host;
}
