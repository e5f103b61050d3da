/* Stand-in for the messenger's video frame rewinder (no video engine). */
package org.telegram.messenger.video;

import java.util.ArrayList;

public class VideoFramesRewinder {
    public static void applyFrames(VideoFramesRewinder rewinder, ArrayList<?> frames, long value) {
    }
}
