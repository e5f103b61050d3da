/* Stand-in for the messenger's native Lottie renderer; no renderer is rebuilt, so none is created. */
package org.telegram.ui.Components;

import android.graphics.Bitmap;

public class RLottieNative {
    public static RLottieNative a(String path, Object json, Object metadata, Object colors, int fitzModifier, Object extra) {
        return null;
    }

    public void c(int frame, Bitmap bitmap, boolean clear) {
    }

    public void d() {
    }
}
