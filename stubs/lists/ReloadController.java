/* Stand-in for one of the messenger's lists that a click reloads. */
package lists;

public class ReloadController {
    public boolean reloaded;

    public void reload() {
        reloaded = true;
    }

}
