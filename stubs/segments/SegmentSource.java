/*
 * Stand-in for the media library's timeline: sorted change times, each with the items shown from
 * it until the next time.
 */
package segments;

import java.util.Collections;
import java.util.List;

public final class SegmentSource {
    private final long[] times;
    private final List<List> items;

    public SegmentSource(long[] times, List<List> items) {
        this.times = times;
        this.items = items;
    }

    public int count() {
        return times.length;
    }

    public long timeAt(int index) {
        return times[index];
    }

    /** The index of the first time after the given one, or -1 when there is none. */
    public int indexOf(long time) {
        for (int i = 0; i < times.length; i++) {
            if (times[i] > time) {
                return i;
            }
        }
        return -1;
    }

    /** The items shown at the given time: those of the last change at or before it. */
    public List itemsAt(long time) {
        for (int i = times.length - 1; i >= 0; i--) {
            if (times[i] <= time) {
                return items.get(i);
            }
        }
        return Collections.emptyList();
    }
}
