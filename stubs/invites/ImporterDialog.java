/* Stand-in for the messenger's preview dialog of a user who asked to join by invite link. */
package invites;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.k6_2;
import org.telegram.ui.Components.dn0;
import org.telegram.ui.Components.gj0;

/**
 * Shows only two empty text views; host, parent, resources and config are ignored, and importer
 * stays null.
 */
public class ImporterDialog extends Dialog {
    public TLRPC.TL_chatInviteImporter importer;
    public ImageView avatarView;
    public final TextView nameView;
    public final TextView aboutView;
    public final gj0 avatarHolder = new gj0();
    public final FrameLayout container;

    public ImporterDialog(InviteImporterHost host, Activity activity, dn0 parent, k6_2 resourcesProvider, Object config) {
        super(activity);
        container = new FrameLayout(activity);
        nameView = new TextView(activity);
        aboutView = new TextView(activity);
        container.addView(nameView);
        container.addView(aboutView);
        setContentView(container);
    }
}
