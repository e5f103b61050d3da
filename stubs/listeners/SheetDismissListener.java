/* Stand-in for the messenger's listener of a closed importer preview. */
package listeners;

import android.content.DialogInterface;

public class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final Object host;
    public final int kind;

    public SheetDismissListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
