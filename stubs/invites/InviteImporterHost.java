/* Stand-in for the messenger's invite link page: its account, page, users and the open importer preview. */
package invites;

import android.util.LongSparseArray;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class InviteImporterHost {
    public int account;
    public BaseFragment fragment;
    public TLRPC.TL_chatInviteImporter importer;
    public final LongSparseArray users = new LongSparseArray();
    public ImporterDialog dialog;
    public Object config;
    public boolean handled;
}
