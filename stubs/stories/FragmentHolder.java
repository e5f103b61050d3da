/* Stand-in for the messenger's holder of a story viewer's controller. */
package stories;

public class FragmentHolder {
    public StoriesController controller;
}
