/*
 * Stand-in for the media library's range: where it starts (Long.MIN_VALUE + 1 for the very start)
 * and whether it is open, so that it wraps around to the earlier segments.
 */
package segments;

public final class SegmentRange {
    public final long start;
    public final boolean open;

    public SegmentRange(long start, boolean open) {
        this.start = start;
        this.open = open;
    }
}
