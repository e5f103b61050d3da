/* Stand-in for the messenger's call camera capturer (no device): it keeps what it is told. */
package org.telegram.messenger.voip;

import android.graphics.Point;

public class VideoCapturerDevice {
    public long value;
    public String state;
    public Point size;

    public static void notifyNative(VideoCapturerDevice device, long value, String state) {
        device.value = value;
        device.state = state;
    }

    public static void notifyNativeSize(VideoCapturerDevice device, long value, Point size) {
        device.value = value;
        device.size = size;
    }
}
