/* Stand-in for the messenger's story screen holder: its panel. */
package app.stories;

public class StoryHolder {
    public StoryPanel panel = new StoryPanel();
}
