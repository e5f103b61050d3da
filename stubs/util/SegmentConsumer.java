/*
 * Stand-in for the media library's consumer of timed chunks.
 */
package util;

import segments.SegmentChunk;

public interface SegmentConsumer {
    void accept(SegmentChunk chunk);
}
