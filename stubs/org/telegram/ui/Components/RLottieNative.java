/*
 * Stand-in for the messenger's native Lottie renderer. No renderer is rebuilt: a readable file opens,
 * and every frame is one solid disc in the middle of the bitmap.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

public class RLottieNative {
    public static RLottieNative a(String path, Object json, Object metadata, Object colors, int fitzModifier, Object extra) {
        return new File(path).isFile() ? new RLottieNative() : null;
    }

    public void c(int frame, Bitmap bitmap, boolean clear) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, bitmap.getWidth() / 3f, paint);
    }

    public void d() {
    }
}
