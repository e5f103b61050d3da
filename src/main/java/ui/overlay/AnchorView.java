/*
 * The pill the emoji list opens from. It follows the sheet's peek height (SheetOverlayDrawer moves,
 * scales and fades it) and the list is cut out beneath it.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

public class AnchorView extends FrameLayout {
	public AnchorView(Context context) {
		super(context);
		final GradientDrawable pill = new GradientDrawable();
		pill.setColor(0xff3a3a3c);
		pill.setCornerRadius(AndroidUtilities.dp(20));
		setBackground(pill);
	}
}
