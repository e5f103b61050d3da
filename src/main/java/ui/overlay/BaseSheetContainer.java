/*
 * The container of the emoji list: a scrolling list of sections with the anchor pill above it.
 * items holds the sections; onLoaded renumbers their positions, counts the rows and rebuilds the
 * list. keyAt maps an adapter position to the index of its section.
 */
package ui.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

public class BaseSheetContainer extends FrameLayout implements DocumentHost {
	public final SheetDialog host;
	public final int accountId;
	public final ArrayList<PackSection> items = new ArrayList<>();
	public int itemCount;
	public boolean showCounts;
	public int textColor = 0xffffffff;
	public final EmojiListView list;
	public final AnchorView anchor;

	public BaseSheetContainer(Activity activity, int accountId, SheetHolder holder) {
		super(activity);
		this.host = holder.sheet;
		this.accountId = accountId;
		final ScrollView scroll = new ScrollView(activity);
		list = new EmojiListView(activity);
		list.setPadding(0, AndroidUtilities.dp(56), 0, 0);
		scroll.addView(list, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		anchor = new AnchorView(activity);
		final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(40), Gravity.TOP);
		lp.leftMargin = lp.rightMargin = lp.topMargin = AndroidUtilities.dp(8);
		addView(anchor, lp);
	}

	public int keyAt(int position) {
		int key = 0;
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).position <= position) key = k;
		}
		return key;
	}

	@Override
	public void onLoaded() {
		int count = 0;
		for (PackSection section : items) {
			section.position = count;
			count += (section.title != null ? 1 : 0) + section.documents.size();
		}
		itemCount = count;
		list.reload();
	}
}
