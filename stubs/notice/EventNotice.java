/* Stand-in for the messenger's player event: the snapshot, the source key and the progress. */
package notice;

import dispatch.EventSnapshot;

public class EventNotice {
    public final EventSnapshot snapshot;
    public final Object key;
    public final long progress;

    public EventNotice(EventSnapshot snapshot, Object key, long progress) {
        this.snapshot = snapshot;
        this.key = key;
        this.progress = progress;
    }
}
