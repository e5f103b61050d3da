/*
 * A request to render the first frame of an animation file as a square bitmap of the given size.
 * DispatchRunnable code 28 renders it, code 29 marks it rendered and hands the bitmap to the
 * callback unless the request was cancelled.
 */
package ui.overlay;

import android.graphics.Bitmap;

import org.telegram.messenger.Utilities;

public final class FrameRenderRequest {
	public final int size;
	public final Utilities.Callback<Bitmap> callback;
	public boolean rendered;
	public boolean cancelled;
	public FrameRenderRequest(int size, Utilities.Callback<Bitmap> callback) { this.size = size; this.callback = callback; }
}
