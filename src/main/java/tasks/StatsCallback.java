/*
 * Receives the poll statistics that PollStatsSheet.sendPollStatsRequest asked for: the reply, or
 * null when the request failed. The caller of sendPollStatsRequest hands it in.
 */
package tasks;

import org.telegram.tgnet.TLObject;

public interface StatsCallback {
    void run(TLObject response);
}
