/*
 * The emoji list: a vertical list whose rows the adapter creates and binds. Before its children it
 * runs the underlay drawer (item highlights), after them the overlay drawer (reveal and masks),
 * both on the list's own canvas.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import java.util.function.Consumer;

import n4.h1_2;
import n4.m0_2;

public class EmojiListView extends LinearLayout {
	public m0_2 adapter;
	public Consumer<Canvas> underlay;
	public Consumer<Canvas> overlay;

	public EmojiListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setAdapter(m0_2 listAdapter) {
		adapter = listAdapter;
		reload();
	}

	// Recreates and binds every row.
	public void reload() {
		removeAllViews();
		if (adapter == null) return;
		for (int i = 0, n = adapter.h(); i < n; i++) {
			final int type = adapter.j(i);
			final h1_2 holder = adapter.x(this, type);
			holder.f = type;
			adapter.v(holder, i);
			addView(holder.a);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (underlay != null) underlay.accept(canvas);
		super.dispatchDraw(canvas);
		if (overlay != null) overlay.accept(canvas);
	}
}
