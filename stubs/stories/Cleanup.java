/* Stand-in for one of the messenger's resources that is released. */
package stories;

public class Cleanup {
    public void release() {
    }
}
