/* Stand-in for the messenger's callback told a chosen id. */
package app.stories;

public class IdCallback {
    public long id;

    public void run(long id) {
        this.id = id;
    }

}
