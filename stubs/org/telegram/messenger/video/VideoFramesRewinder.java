/* Stand-in for the messenger's video frame rewinder (no video engine): it keeps the frames it is given. */
package org.telegram.messenger.video;

import java.util.ArrayList;

public class VideoFramesRewinder {
    public ArrayList<?> frames;
    public long position;

    public static void applyFrames(VideoFramesRewinder rewinder, ArrayList<?> frames, long value) {
        rewinder.frames = frames;
        rewinder.position = value;
    }
}
