/*
 * One emoji cell of the list. It shows its document as a plain rounded tile (the sticker itself is
 * drawn by the messenger's renderer), scaled by scale around its centre; getKey names the document
 * for the glow view's per-key highlight data.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

public class EmojiCellView extends View {
	public float scale = 1f;
	public TLRPC.Document document;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public EmojiCellView(Context context, int accountId) {
		super(context);
		paint.setColor(0xff8e8e93);
	}

	public void set(TLRPC.Document doc) {
		document = doc;
		invalidate();
	}

	public String getKey() {
		return document == null ? null : String.valueOf(document.id);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), AndroidUtilities.dp(48));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (document == null) return;
		final float half = AndroidUtilities.dp(18) * scale;
		final float cx = getWidth() / 2f, cy = getHeight() / 2f;
		rect.set(cx - half, cy - half, cx + half, cy + half);
		canvas.drawRoundRect(rect, half / 3f, half / 3f, paint);
	}
}
