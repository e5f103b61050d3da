/* Stand-in for one of the messenger's resources that is released. */
package stories;

public class Cleanup {
    public boolean released;

    public void release() {
        released = true;
    }

}
