/* Stand-in for the messenger's holder of a live story. */
package stories;

public class LiveStoryHolder {
    public LiveStory story;
}
