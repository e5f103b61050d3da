/*
 * Robolectric test for PollStatsSheet. sendPollStatsRequest records a poll-stats request for the
 * given message on the network stub and hands the reply to a callback. A sheet built from that
 * reply lists the votes graph as its single item.
 */
package app.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Pages;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stats;
import org.telegram.ui.za1;

@RunWith(RobolectricTestRunner.class)
public class PollStatsSheetTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestHandsTheReplyOrNullOnErrorAndTheSheetShowsTheVoteTimeline() {
        Pages.start();
        ConnectionsManager network = ConnectionsManager.getInstance(0);
        List<TLObject> replies = new ArrayList<>();
        PollStatsSheet.sendPollStatsRequest(0, -100L, 77, replies::add);
        TL_stats.TL_statsGetPollStats request = (TL_stats.TL_statsGetPollStats) network.requests.get(network.requests.size() - 1);
        assertEquals(77, request.msg_id);
        // The last recorded callback belongs to this request. Calling it directly stands in for
        // the server's answer.
        Utilities.Callback2 answer = network.callbacks.get(network.callbacks.size() - 1);

        TL_stats.TL_statsPollStats stats = new TL_stats.TL_statsPollStats();
        stats.votes_graph = new TL_stats.TL_statsPollStats();
        // A reply and an error are both delivered, but the list stays empty until Pages.idle, so
        // the result reaches the caller through the UI thread. The error case yields null.
        answer.run(stats, null);
        answer.run(stats, new TLRPC.TL_error());
        assertEquals(0, replies.size());
        Pages.idle();
        assertSame(stats, replies.get(0));
        assertNull(replies.get(1));

        PollStatsSheet sheet = new PollStatsSheet(Pages.top().getParentActivity(), null, (TL_stats.TL_statsPollStats) replies.get(0));
        assertEquals("Poll statistics", sheet.A());
        // The graph container holds one item whose graph is the reply's votes graph, with the vote
        // timeline title.
        za1 graph = (za1) sheet.graphContainer.items.get(0);
        assertEquals(1, sheet.graphContainer.items.size());
        assertSame(stats.votes_graph, graph.graph);
        assertEquals("Vote timeline", graph.title);
    }
}
