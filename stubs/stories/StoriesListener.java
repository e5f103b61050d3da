/* Stand-in for the messenger's listener of a story viewer. */
package stories;

public interface StoriesListener {
}
