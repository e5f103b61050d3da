/* Stand-in for the messenger's story viewer that a hint link refreshes. */
package app.stories;

public class RefreshController {
}
