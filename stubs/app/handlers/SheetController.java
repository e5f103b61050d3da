/* Stand-in for the messenger's controller of a sheet that a click closes. */
package app.handlers;

public class SheetController {
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
