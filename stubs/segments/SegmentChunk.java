/*
 * Stand-in for the media library's timed chunk: the items shown from start for duration.
 */
package segments;

import java.util.List;

public final class SegmentChunk {
    public final long start;
    public final long duration;
    public final List items;

    public SegmentChunk(long start, long duration, List items) {
        this.start = start;
        this.duration = duration;
        this.items = items;
    }
}
