/*
 * Builds themed Android views and self-showing dialogs from static helpers. Every builder reads a
 * fresh ThemeColors from AppSettings.loadThemeConfig, so colors follow the theme in force when the
 * view is created, and views already built are not updated. The row builders share one layout: an
 * optional tinted icon box, a weighted text column with bold title and optional subtitle, then a
 * chip or an AnimatedSwitch at the end. The two dialogs share a title, optional body text and a
 * pair of equal-width buttons. Callers add the returned views themselves, while the dialogs call
 * show on their own.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.RunnableClickListener;
import app.core.AppSettings;
import app.core.DismissClickListener;
import app.core.DismissAndRunClickListener;
import app.core.ThemeColors;
import h0.ColorMath;
import handlers.InputSubmitClickListener;
import layouts.LinearLayoutFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.TextStyler;
import org.telegram.ui.PageActionClickListener;
import app.settings.AnimatedSwitch;
import app.settings.OnTextSubmitListener;
import app.settings.OnToggleListener;

/**
 * Declared abstract and holds only static methods, so callers use it without an instance.
 */
public abstract class UiHelper {

	/**
	 * Press feedback: the view snaps to 95% scale and springs back to full size over 240 ms. The
	 * overshoot interpolator with tension 1.8 carries the scale briefly past 1.0 before it
	 * settles. A null target is ignored.
	 */
	public static void animatePress(View target) {
		if (target == null) return;
		// Cancelling first means a quick second press restarts cleanly from 0.95, instead of an
		// earlier animation still driving the scale.
		target.animate().cancel();
		target.setScaleX(0.95f);
		target.setScaleY(0.95f);
		target.animate()
				.scaleX(1.0f)
				.scaleY(1.0f)
				.setDuration(240L)
				.setInterpolator(new android.view.animation.OvershootInterpolator(1.8f))
				.start();
	}

	/**
	 * Vertical container with fixed top, right and bottom padding of 8, 14 and 8 dp. The left
	 * padding is whatever CellPrefsWriter.applyRoundedBackground returns for the theme background, the root and the two sizes given.
	 */
	public static LinearLayout createPaddedLayout(Context context) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		LinearLayout root = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
		root.setPadding(
				CellPrefsWriter.applyRoundedBackground(theme.backgroundColor, 26f, root, 14f),
				AndroidUtilities.dp(8),
				AndroidUtilities.dp(14),
				AndroidUtilities.dp(8));
		return root;
	}

	/**
	 * Hairline separator in the divider color, at alpha 62 on dark themes and 90 on light ones. It
	 * is inset 52 dp from the left and 4 dp from the right.
	 */
	public static View createDivider(Context context) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		View divider = new View(context);
		divider.setBackgroundColor(ColorMath.withAlpha(theme.dividerColor, theme.isDark ? 62 : 90));
		// Math.max keeps the line at least one pixel tall, whatever dp returns for 0.8.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, AndroidUtilities.dp(0.8f)));
		params.leftMargin = AndroidUtilities.dp(52);
		params.rightMargin = AndroidUtilities.dp(4);
		divider.setLayoutParams(params);
		return divider;
	}

	/**
	 * Caption text in the secondary color at 12.5 dp, padded 10, 8, 10 and 4 dp.
	 */
	public static TextView createCaptionView(Context context, String text) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		TextView caption = CellPrefsWriter.createTextView(context, text);
		caption.setTextColor(theme.secondaryTextColor);
		caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
		caption.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(8), AndroidUtilities.dp(10), AndroidUtilities.dp(4));
		return caption;
	}

	/**
	 * Builds a clickable row with an optional icon, a bold title, an optional subtitle and an
	 * optional chip. An iconRes of 0 skips the icon box. A null or empty subtitle or chip skips
	 * that view, because TextUtils.isEmpty treats both alike. The title is always added.
	 */
	public static LinearLayout createActionRow(Context context, int iconRes, String title, String subtitle, String chip, final Runnable onClick) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		int primary = theme.iconColor;
		LinearLayout row = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
		row.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(11), AndroidUtilities.dp(4), AndroidUtilities.dp(11));
		if (iconRes != 0) {
			FrameLayout iconBox = new FrameLayout(context);
			iconBox.setBackground(AppSettings.roundedDrawable(14f, theme.iconBackgroundColor));
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconRes);
			// SRC_IN repaints every opaque pixel of the drawable in iconColor, so a single-color
			// icon resource takes on the theme's icon color.
			icon.setColorFilter(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN));
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iconBox.addView(icon, LayoutParamsFactory.frameParams(21, 21, Gravity.CENTER));
			row.addView(iconBox, LayoutParamsFactory.margins(0f, 0f, 14f, 0f, 40, 40));
		}

		LinearLayout textCol = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
		TextView titleView = CellPrefsWriter.createTextView(context, title);
		MessengerLayouts.styleText(15.5f, theme.textColor, Typeface.BOLD, titleView);
		textCol.addView(titleView);
		if (!TextUtils.isEmpty(subtitle)) {
			TextView subtitleView = CellPrefsWriter.createTextView(context, subtitle);
			subtitleView.setTextColor(theme.secondaryTextColor);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
			textCol.addView(subtitleView, LayoutParamsFactory.margins(0f, 2f, 0f, 0f, -1, -2));
		}
		// The weight of 1 lets the text column take the width that the icon box and chip leave
		// over, which keeps the chip at the row's end.
		row.addView(textCol, LayoutParamsFactory.weighted(0, -2, 1f, 0, 0, 8, 0));

		if (!TextUtils.isEmpty(chip)) {
			TextView chipView = new TextView(context);
			chipView.setText(chip);
			// The chip reuses the icon color for its text, on a pill in the surface color.
			chipView.setTextColor(primary);
			chipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			chipView.setTypeface(AndroidUtilities.bold());
			chipView.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(5), AndroidUtilities.dp(10), AndroidUtilities.dp(5));
			chipView.setBackground(AppSettings.pillBackground(theme.surfaceColor));
			row.addView(chipView);
		}

		// The whole row is the touch target, and onClick reaches it through RunnableClickListener.
		// The icon and chip have no listeners of their own.
		row.setOnClickListener(new RunnableClickListener(3, onClick));
		return row;
	}

	/**
	 * Section header in 13 dp bold accent-colored text. It has more padding above (14 dp) than
	 * below (8 dp).
	 */
	public static TextView createHeaderView(Context context, String title) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		TextView header = CellPrefsWriter.createTextView(context, title);
		header.setTextColor(theme.accentColor);
		header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		header.setTypeface(AndroidUtilities.bold());
		header.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(14), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
		return header;
	}

	/**
	 * Builds and immediately shows a dialog, or returns without doing anything when context is
	 * null. The dismiss button gets a DismissClickListener holding only the dialog. The positive
	 * button's DismissAndRunClickListener also holds onPositive. The window is a fixed 316 dp wide, and
	 * its height wraps the content.
	 */
	public static void showMessageDialog(Context context, String title, String message, String positiveText, final Runnable onPositive) {
		if (context == null) return;
		ThemeColors theme = AppSettings.loadThemeConfig();
		int textPrimary = theme.textColor;
		final Dialog dialog = new Dialog(context);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		// Removing the title leaves root as the dialog's only content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only root's own background shows, not the
		// platform's dialog frame. getWindow can return null, hence the check.
		if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		LinearLayout root = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
		root.setPadding(CellPrefsWriter.applyRoundedBackground(theme.backgroundColor, 28f, root, 22f), AndroidUtilities.dp(22), AndroidUtilities.dp(22), AndroidUtilities.dp(18));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(textPrimary);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.5f);
		titleView.setTypeface(AndroidUtilities.bold());
		root.addView(titleView, LayoutParamsFactory.margins(0f, 0f, 0f, 8f, -1, -2));

		// The message view is added only when the text is non-empty, while the title view is
		// always added.
		if (!TextUtils.isEmpty(message)) {
			TextView messageView = CellPrefsWriter.createTextView(context, message);
			messageView.setTextColor(theme.secondaryTextColor);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			root.addView(messageView, LayoutParamsFactory.margins(0f, 0f, 0f, 18f, -1, -2));
		}

		LinearLayout actions = MessengerLayouts.createLinearLayout(context, LinearLayout.HORIZONTAL);
		TextView cancel = new TextView(context);
		cancel.setText("Отмена");
		cancel.setTextColor(textPrimary);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		cancel.setTypeface(AndroidUtilities.bold());
		cancel.setGravity(Gravity.CENTER);
		cancel.setBackground(AppSettings.pillBackground(theme.surfaceColor));
		cancel.setOnClickListener(new DismissClickListener(dialog, 9));
		// Both buttons are 44 dp tall with weight 1, so they share the row's width equally.
		actions.addView(cancel, LayoutParamsFactory.weighted(0, 44, 1f, 0, 0, 10, 0));

		TextView positive = new TextView(context);
		positive.setText(positiveText);
		TextStyler.applyStyle(positive, theme.onAccentColor, Typeface.BOLD, 14.0F, Gravity.CENTER);
		positive.setBackground(AppSettings.pillBackground(theme.accentColor));
		positive.setOnClickListener(new DismissAndRunClickListener(dialog, onPositive, 1));
		actions.addView(positive, LayoutParamsFactory.weighted(1f, 0, 44));

		root.addView(actions);
		// Setting the content and then calling show is what puts the dialog on screen. Nothing is
		// returned, so the caller keeps no handle to it.
		dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(316), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Same dialog layout as showMessageDialog, with a single-line EditText between the subtitle
	 * and the buttons. It is 320 dp wide and returns without doing anything when context is null.
	 */
	public static void showInputDialog(Context context, String title, String subtitle, String initialText, String hint, String positiveText, final OnTextSubmitListener onSubmit) {
		if (context == null) return;
		ThemeColors theme = AppSettings.loadThemeConfig();
		int surface = theme.surfaceColor;
		int secondary = theme.secondaryTextColor;
		int textPrimary = theme.textColor;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		LinearLayout root = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
		root.setPadding(CellPrefsWriter.applyRoundedBackground(theme.backgroundColor, 28f, root, 22f), AndroidUtilities.dp(22), AndroidUtilities.dp(22), AndroidUtilities.dp(18));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(textPrimary);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.5f);
		titleView.setTypeface(AndroidUtilities.bold());
		root.addView(titleView, LayoutParamsFactory.margins(0f, 0f, 0f, 6f, -1, -2));

		if (!TextUtils.isEmpty(subtitle)) {
			TextView subtitleView = new TextView(context);
			subtitleView.setText(subtitle);
			subtitleView.setTextColor(secondary);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
			root.addView(subtitleView, LayoutParamsFactory.margins(0f, 0f, 0f, 14f, -1, -2));
		}

		final EditText input = new EditText(context);
		// The field opens prefilled with initialText, and the hint shows only while the field is
		// empty.
		input.setText(initialText);
		input.setHint(hint);
		input.setTextColor(textPrimary);
		input.setHintTextColor(secondary);
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Plain text with the no-suggestions flag, so the keyboard is asked not to offer
		// completions for this entry.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		input.setSingleLine(true);
		input.setBackground(AppSettings.roundedDrawable(16f, surface));
		input.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(12), AndroidUtilities.dp(14), AndroidUtilities.dp(12));
		root.addView(input, LayoutParamsFactory.margins(0f, 0f, 0f, 16f, -1, -2));

		LinearLayout actions = new LinearLayout(context);
		actions.setOrientation(LinearLayout.HORIZONTAL);

		TextView cancel = new TextView(context);
		cancel.setText("Отмена");
		cancel.setTextColor(textPrimary);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		cancel.setTypeface(AndroidUtilities.bold());
		cancel.setGravity(Gravity.CENTER);
		cancel.setBackground(AppSettings.pillBackground(surface));
		// The dismiss listener gets only the dialog, with no reference to input or onSubmit, so
		// tapping it cannot hand the entered text to onSubmit.
		cancel.setOnClickListener(new DismissClickListener(dialog, 10));
		actions.addView(cancel, LayoutParamsFactory.weighted(0, 44, 1f, 0, 0, 10, 0));

		TextView positive = new TextView(context);
		positive.setText(positiveText);
		TextStyler.applyStyle(positive, theme.onAccentColor, Typeface.BOLD, 14.0F, Gravity.CENTER);
		positive.setBackground(AppSettings.pillBackground(theme.accentColor));
		// The EditText itself is passed, not its text. Whatever the field holds at tap time is
		// therefore what InputSubmitClickListener can read, together with the dialog and onSubmit.
		positive.setOnClickListener(new InputSubmitClickListener(input, dialog, onSubmit, 28));
		actions.addView(positive, LayoutParamsFactory.weighted(1f, 0, 44));
		root.addView(actions);

		dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(320), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Row built like createActionRow but ending in an AnimatedSwitch that starts in the given
	 * checked state, in a fixed 52 by 32 slot. An icon of 0 skips the icon box, and an empty
	 * subtitle is left out. Clicks anywhere on the row go to a PageActionClickListener built with the switch and the
	 * listener.
	 */
	public static LinearLayout createSwitchRow(Context context, int icon, String title, String subtitle, boolean checked, OnToggleListener listener) {
		ThemeColors theme = AppSettings.loadThemeConfig();
		LinearLayout row = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
		row.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(11), AndroidUtilities.dp(4), AndroidUtilities.dp(11));
		if (icon != 0) {
			FrameLayout iconBox = new FrameLayout(context);
			iconBox.setBackground(AppSettings.roundedDrawable(14f, theme.iconBackgroundColor));
			ImageView iconView = new ImageView(context);
			iconView.setImageResource(icon);
			iconView.setColorFilter(new PorterDuffColorFilter(theme.iconColor, PorterDuff.Mode.SRC_IN));
			iconBox.addView(iconView, LayoutParamsFactory.frameParams(21, 21, Gravity.CENTER));
			row.addView(iconBox, LayoutParamsFactory.margins(0f, 0f, 14f, 0f, 40, 40));
		}

		LinearLayout textCol = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
		TextView titleView = CellPrefsWriter.createTextView(context, title);
		MessengerLayouts.styleText(15.5f, theme.textColor, Typeface.BOLD, titleView);
		textCol.addView(titleView);
		if (!TextUtils.isEmpty(subtitle)) {
			TextView subtitleView = CellPrefsWriter.createTextView(context, subtitle);
			subtitleView.setTextColor(theme.secondaryTextColor);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
			textCol.addView(subtitleView, LayoutParamsFactory.margins(0f, 2f, 0f, 0f, -1, -2));
		}
		// The text column has weight 1, so the switch always sits at the row's end.
		row.addView(textCol, LayoutParamsFactory.weighted(0, -2, 1f, 0, 0, 12, 0));

		final AnimatedSwitch toggle = new AnimatedSwitch(context, checked);
		row.addView(toggle, LayoutParamsFactory.sized(52, 32));
		row.setOnClickListener(new PageActionClickListener(27, toggle, listener));
		return row;
	}
}
