/* Stand-in for the messenger's player event dispatcher. */
package dispatch;

import notice.EventNotice;

public class EventDispatcher {
    public EventSnapshot snapshot() {
        return new EventSnapshot();
    }

    public EventNotice dispatched;

    public void dispatch(EventSnapshot snapshot, int type, EventNotice notice) {
        dispatched = notice;
    }

}
