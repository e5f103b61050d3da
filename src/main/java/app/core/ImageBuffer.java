/*
 * Pairs a bitmap with a pixel array; these pairs are what MediaCache keeps per chat.
 */
package app.core;

import android.graphics.Bitmap;

public final class ImageBuffer {

    public final Bitmap bitmap;
    public final int[]  pixels;

    public ImageBuffer(Bitmap bitmap, int[] pixels) {
        this.bitmap = bitmap;
        this.pixels = pixels;
    }
}
