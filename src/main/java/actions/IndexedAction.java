/*
 * Fills a statistics list bound to its sheet: kind 29 puts the PollStatsSheet's vote-timeline graph
 * into the list's items each time the list updates.
 */
package actions;

import java.util.ArrayList;

import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.v71;

import app.polls.PollStatsSheet;

public class IndexedAction implements Utilities.Callback2<ArrayList<Object>, v71> {
    public final Object owner;
    public final int kind;

    public IndexedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run(ArrayList<Object> items, v71 list) {
        items.add(((PollStatsSheet) owner).graphFragment);
    }
}
