/* Stand-in for the messenger's story viewer listener of a profile: the viewer it drives. */
package stories;

public class ProfileListener implements StoriesListener {
    public RefreshController viewer;
}
