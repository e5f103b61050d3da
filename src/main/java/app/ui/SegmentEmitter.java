/*
 * Turns the times and item lists of a SegmentSource into SegmentChunks, each with a start and a
 * duration, and hands them to a consumer in emission order. emitRange starts at a range's start
 * time and, for open ranges, wraps around to the earlier segments.
 */
package app.ui;

import java.util.List;

import segments.SegmentChunk;
import segments.SegmentRange;
import segments.SegmentSource;
import util.SegmentConsumer;

public abstract class SegmentEmitter {

	/**
	 * Emits nothing when the items at this time are empty or the next time is not later. Non-empty
	 * items at the last index throw, because there is no next time to measure a duration against.
	 */
	public static void emitSegment(SegmentSource source, int index, SegmentConsumer consumer) {
			long startTime = source.timeAt(index);
			List items = source.itemsAt(startTime);

			if (!items.isEmpty()) {
				if (index == source.count() - 1) throw new IllegalStateException();

				long duration = source.timeAt(index + 1) - source.timeAt(index);
				if (duration > 0) {
					consumer.accept(new SegmentChunk(startTime, duration, items));
				}
			}
	}
	public static void emitRange(SegmentSource source, SegmentRange range, SegmentConsumer consumer) {
		int rangeStartIndex;
		// Long.MIN_VALUE + 1 means the range starts at index 0 with no partial leading chunk.
		if (range.start == Long.MIN_VALUE + 1) {
			rangeStartIndex = 0;
		} else {
			rangeStartIndex = source.indexOf(range.start);
			// When start is not found, index becomes count, so the main loop emits nothing.
			if (rangeStartIndex == -1) rangeStartIndex = source.count();

			if (rangeStartIndex > 0 && source.timeAt(rangeStartIndex - 1) == range.start) {
				rangeStartIndex--;
			}
		}

		boolean hasSubSegment = false;
		// Example: with times 0, 10, 20 and 30, a start of 15 and indexOf returning 2, the chunk
		// from 15 to 20 is emitted first. If the range is open, the wrap then emits index 0,
		// followed by the chunk from 10 to 15.
		if (range.start != Long.MIN_VALUE + 1 && rangeStartIndex < source.count()) {
			List items = source.itemsAt(range.start);
			long segStart = source.timeAt(rangeStartIndex);

			if (!items.isEmpty() &&range.start < segStart) {
				hasSubSegment = true;
				consumer.accept(new SegmentChunk(range.start, segStart - range.start, items));
			}
		}

		for (int index = rangeStartIndex; index < source.count(); index++) {
			emitSegment(source, index, consumer);
		}

		// Wrap around to the segments before the range start; the segment split by the start comes last
		if (range.open) {
				int appendEndIndex = hasSubSegment ? rangeStartIndex - 1 : rangeStartIndex;
				for (int i = 0; i < appendEndIndex; i++) {
					emitSegment(source, i, consumer);
				}

				if (hasSubSegment) {
					List it=  source.itemsAt(range.start);
					long startTime = source.timeAt(appendEndIndex);
					long duration = range.start - source.timeAt(appendEndIndex);
					consumer.accept(new SegmentChunk(startTime, duration, it));
				}
		}
	}

}
