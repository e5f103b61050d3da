/* Stand-in for the messenger's story options button that a popup is anchored to. */
package app.stories;

public class StoryOptions {
}
