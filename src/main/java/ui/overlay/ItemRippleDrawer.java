/*
 * Draws a fading highlight behind each visible list item whose key has an alpha entry in the glow
 * view. It also gives each item a rounded ripple background the first time the item is seen. The
 * glow view supplies the rectangle, paint, visibility map and per-key alpha data, so the drawer
 * keeps no state of its own. It keeps requesting frames while the sheet view has pending entries.
 */
package ui.overlay;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import java.util.WeakHashMap;
import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;

public final class ItemRippleDrawer implements Consumer<Canvas> {
	public final SheetDialog sheet;
	public final EmojiListView list;
	public ItemRippleDrawer(SheetDialog dialog, EmojiListView listView) { sheet = dialog; list = listView; }
	@Override
	public void accept(Canvas canvas) {
		final RectF r = sheet.glowView.itemRect;
		final WeakHashMap<View, Boolean> visible = sheet.glowView.visibleItems;
		final Paint paint = sheet.glowView.paint;
		final long now = GlowView.now();
		for (int i = 0; i < list.getChildCount(); i++) {
			final View child = list.getChildAt(i);
			if (!(child instanceof EmojiCellView) || child.getVisibility() != View.VISIBLE) continue;
			// The weak map marks items that already have a background, so the background is set
			// only once per view, and entries go away with collected views.
			if (!visible.containsKey(child)) {
				visible.put(child, Boolean.TRUE);
				final GradientDrawable mask = new GradientDrawable();
				mask.setColor(0xffffffff);
				mask.setCornerRadius(AndroidUtilities.dp(10));
				child.setBackground(new RippleDrawable(ColorStateList.valueOf(0x2effffff), null, new InsetDrawable(mask, (int) AndroidUtilities.dpf2(2.5f))));
			}
			final String dataRef = ((EmojiCellView) child).getKey();
			if (dataRef == null) continue;
			final float[] focusBox = sheet.glowView.alphaMap.get(dataRef);
			if (focusBox == null) continue;
			final float alpha = GlowView.alphaFor(focusBox, now);
			if (alpha <= 0.004f) continue;
			final float left = child.getLeft() + child.getTranslationX();
			final float top = child.getTop() + child.getTranslationY();
			final float width = child.getWidth();
			final float height = child.getHeight();
			// Truncated to whole pixels to match the inset of the ripple mask.
			final float borderWidth = (int) AndroidUtilities.dpf2(2.5f);
			r.set(left + borderWidth, top + borderWidth, left + width - borderWidth, top + height - borderWidth);
			// Pressed items skip the highlight so their ripple shows alone; the rectangle has
			// still been updated.
			if (child.isPressed()) continue;
			paint.setColor(0x2effffff);
			// The fade scales the colour's own alpha rather than replacing it.
			paint.setAlpha((int) (Color.alpha(0x2effffff) * alpha));
			canvas.drawRoundRect(r, AndroidUtilities.dp(10), AndroidUtilities.dp(10), paint);
		}
		if (!sheet.sheetView.pending.isEmpty()) sheet.glowView.invalidate();
	}
}
