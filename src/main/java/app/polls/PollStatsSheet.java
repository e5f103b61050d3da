/*
 * Builds a sheet that shows a poll's vote statistics and also sends the request that fetches them.
 * sendPollStatsRequest asks for the stats of one message in one dialog and hands the reply to a
 * callback. The constructor takes stats that have already arrived and turns their votes_graph into
 * a titled graph. x() creates the graph container while the super constructor runs, so the
 * constructor body can configure that container only after super returns.
 */
package app.polls;

import android.app.Activity;

import actions.IndexedAction;
import tasks.StatsCallback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stats;
import org.telegram.ui.ActionBar.k6_2;
import org.telegram.ui.ActionBar.o6_2;
import org.telegram.ui.ActionBar.z_2;
import org.telegram.ui.Components.cb_2;
import org.telegram.ui.Components.cn0;
import org.telegram.ui.Components.dn0;
import org.telegram.ui.Components.v71;
import org.telegram.ui.nb1;
import org.telegram.ui.za1;

public final class PollStatsSheet extends cb_2 {

    /**
     * Must have no initializer: x() assigns it while the super constructor runs, and a field
     * initializer runs after super() and would reset it to null.
     */
    public v71 graphContainer;
    public final za1 graphFragment;

    public PollStatsSheet(Activity activity, k6_2 callback, TL_stats.TL_statsPollStats aStats) {
        super(activity, null, true, false, 2, callback);
        setBackgroundColor(o6_2.w0(o6_2.a7, callback));
        occupyNavigationBar = true;
        drawNavigationBar = false;
        K = false;
        J = AndroidUtilities.dp(12f);

        graphFragment = nb1.f0(aStats.votes_graph, LocaleController.getString(R.string.PollV2StatsVoteTimeline), 2, false);
        d.setPadding(backgroundPaddingLeft, 0, backgroundPaddingLeft, AndroidUtilities.navigationBarHeight);
        d.setClipToPadding(false);
        d.setSections(true);
        z_2 closeButton = e.p();
        closeButton.a(-1, R.drawable.ic_close_white);
        closeButton.setTranslationX(-AndroidUtilities.dp(5));
        // graphContainer is created by x(), which the super constructor calls
        graphContainer.N(false);
    }

    /**
     * Resolves the dialog id to an input peer for the given account and returns the int that
     * sendRequestTyped returns; the reply goes through a ResponseHandler that wraps callback.
     */
    public static int sendPollStatsRequest(int account, long did, int msgId, StatsCallback callback) {
        TL_stats.TL_statsGetPollStats req = new TL_stats.TL_statsGetPollStats();
        req.peer = MessagesController.getInstance(account).getInputPeer(did);
        req.msg_id = msgId;
        return ConnectionsManager.getInstance(account).sendRequestTyped(req, new org.telegram.messenger.ResponseDispatcher(), new ResponseHandler(callback, 0));
    }

    @Override
    public final CharSequence A() {
        return LocaleController.getString(R.string.PollV2StatsPollStats);
    }

    @Override
    public final cn0 x(dn0 parentContainer) {
        graphContainer = new v71(parentContainer, getContext(), currentAccount, 0, true, new IndexedAction(this, 29), resourcesProvider);
        graphContainer.r = false;
        return graphContainer;
    }
}
