/*
 * The title row of a section: the title on the left and, for packs that need it, a badge on the
 * right that opens the premium preview (ClickDispatcher code 7). ItemAdapter binds both.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ClickDispatcher;

import org.telegram.messenger.AndroidUtilities;

public class ProfileHolder extends FrameLayout {
	public final BaseSheetContainer host;
	public final TextView title;
	public final TextView badge;

	public ProfileHolder(BaseSheetContainer container, Context context) {
		super(context);
		host = container;
		title = new TextView(context);
		title.setTextSize(15);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		// The title spans the full row width, and the badge added after it is drawn over its right
		// end; the single line with an end ellipsis cuts a long title short instead of wrapping it
		// to a second line.
		final LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
		titleLp.leftMargin = titleLp.rightMargin = AndroidUtilities.dp(15);
		addView(title, titleLp);
		badge = new TextView(context);
		badge.setText("Premium");
		badge.setTextSize(12);
		badge.setTextColor(0xffffffff);
		badge.setGravity(Gravity.CENTER);
		// The padding is uneven: 26dp before the text and 12dp after it.
		badge.setPadding(AndroidUtilities.dp(26), 0, AndroidUtilities.dp(12), 0);
		final GradientDrawable pill = new GradientDrawable();
		pill.setColor(0xff7c5cff);
		pill.setCornerRadius(AndroidUtilities.dp(11));
		badge.setBackground(pill);
		// Only the badge gets a click listener, so a tap on the title does nothing.
		badge.setOnClickListener(new ClickDispatcher(this, 7));
		// The fixed 22dp height is twice the 11dp corner radius set above, so both ends of the
		// pill are fully round.
		final LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(22), Gravity.END | Gravity.CENTER_VERTICAL);
		badgeLp.rightMargin = AndroidUtilities.dp(15);
		addView(badge, badgeLp);
	}
}
