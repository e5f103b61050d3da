/* Stand-in for the messenger's story period option (kind 0 the plain one, 1 the premium one). */
package app.editor;

public class PeriodOption {
    public final ReloadController controller;
    public final int kind;

    public PeriodOption(ReloadController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public int chosen;

    public void run(int period) {
        chosen = period;
    }

}
