/*
 * Checks how SegmentEmitter cuts a SegmentSource into chunks of start, duration and items, for a
 * range that either stops at the end or wraps round to the start. SOURCE starts segments at 0, 10,
 * 20 and 30, and the last, at 30, has no items. A chunk lasts until the next segment starts, so a
 * segment with items but no successor cannot be emitted.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import segments.SegmentChunk;
import segments.SegmentRange;
import segments.SegmentSource;

public class SegmentEmitterTest {

    private static final List<List> ITEMS = Arrays.asList(
            Collections.singletonList("a"), Collections.singletonList("b"),
            Collections.singletonList("c"), Collections.emptyList());
    private static final SegmentSource SOURCE = new SegmentSource(new long[] {0, 10, 20, 30}, ITEMS);

    private static List<String> emit(SegmentRange range) {
        List<String> out = new ArrayList<>();
        // Each chunk is written as start+duration followed by its items, as "15+5[b]".
        SegmentEmitter.emitRange(SOURCE, range, c -> out.add(c.start + "+" + c.duration + c.items));
        return out;
    }

    @Test
    public void emitsFromTheRangeStartAndWrapsAnOpenRange() {
        // A start before every segment emits all three segments with items, and the empty one at
        // 30 adds nothing.
        assertEquals(Arrays.asList("0+10[a]", "10+10[b]", "20+10[c]"), emit(new SegmentRange(Long.MIN_VALUE + 1, false)));
        // Starting at 15 clips b to its last 5 units; wrapping then runs from 0 back up to 15,
        // ending with "10+5[b]".
        assertEquals(Arrays.asList("15+5[b]", "20+10[c]"), emit(new SegmentRange(15, false)));
        assertEquals(Arrays.asList("15+5[b]", "20+10[c]", "0+10[a]", "10+5[b]"), emit(new SegmentRange(15, true)));
        assertEquals(Arrays.asList("10+10[b]", "20+10[c]", "0+10[a]"), emit(new SegmentRange(10, true)));
        // A start past the last segment with items emits nothing.
        assertEquals(Collections.emptyList(), emit(new SegmentRange(40, false)));
    }

    @Test
    public void lastSegmentWithItemsHasNoDuration() {
        SegmentSource open = new SegmentSource(new long[] {0, 10}, Arrays.asList(Collections.emptyList(), Collections.singletonList("x")));
        List<SegmentChunk> out = new ArrayList<>();
        // An empty segment emits nothing even though it is the first one.
        SegmentEmitter.emitSegment(open, 0, out::add);
        assertEquals(0, out.size());
        // Segment 1 has items but no next start to end it, so emitting it throws.
        assertThrows(IllegalStateException.class, () -> SegmentEmitter.emitSegment(open, 1, out::add));
    }
}
