/* Stand-in for the messenger's call camera capturer (no device). */
package org.telegram.messenger.voip;

import android.graphics.Point;

public class VideoCapturerDevice {
    public static void notifyNative(VideoCapturerDevice device, long value, String state) {
    }

    public static void notifyNativeSize(VideoCapturerDevice device, long value, Point size) {
    }
}
