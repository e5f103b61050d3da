/*
 * Dispatches the badge-page actions of BadgesFragment by an integer code, so one Runnable class
 * serves both as a row handler and as a completion callback. Codes 0 to 2 rebuild the page or open
 * the activation or supporter dialogs. Code 3 builds a themed catalogue dialog of every preset
 * badge. Code 4 fetches remote badges and chains a new task with code 5, and any other code
 * rebuilds the page and shows a confirmation notice.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.BadgeIconView;
import org.telegram.ui.TextStyler;

import app.core.BadgeEntry;
import app.core.BadgeManager;
import app.core.DismissClickListener;
import app.core.HapticClickListener;
import app.core.AppSettings;
import app.core.ThemeColors;
import layouts.LinearLayoutFactory;
import app.ui.LayoutParamsFactory;
import org.telegram.messenger.MessengerLayouts;

public final class BadgeActionTask implements Runnable {
	public final int action;
	public final BadgesFragment owner;

	public BadgeActionTask(final BadgesFragment owner, final int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public void run() {
		switch(action) {
			case 0:
				owner.rebuildLayout();
				return;
			case 1:
				BadgesFragment.loadBadges(owner);
				return;
			case 2:
				BadgesFragment.syncBadges(owner);
				return;
			case 3: {
				final Activity activity = owner.getParentActivity();
				// Reading the registry makes sure BadgeManager is initialised first
				final Map registry = BadgeManager.presets;
				// The catalogue needs an Activity to own its Dialog, so a detached fragment, whose
				// getParentActivity returns null, shows nothing.
				if(activity != null) {
					final ThemeColors theme = AppSettings.loadThemeConfig();
					final int textColor = theme.textColor;
					final Dialog dialog = new Dialog(activity);
					// Value 1 is Window.FEATURE_NO_TITLE, which has to be requested before
					// setContentView, and setContentView comes only at the end of this case.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					if(dialog.getWindow() != null) {
						// A transparent window background leaves the rounded background drawn on
						// root as the dialog's only visible frame.
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					}
					final LinearLayout root = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
					// The value returned by applyRoundedBackground becomes the left padding, and the
					// other three sides come from the dp values here.
					root.setPadding(CellPrefsWriter.applyRoundedBackground(theme.dialogBackground, 26.0F, root, 18.0F),
						AndroidUtilities.dp(18.0F), AndroidUtilities.dp(18.0F), AndroidUtilities.dp(16.0F));
					final TextView title = new TextView(activity);
					final List<BadgeEntry> presets = BadgeManager.presetList;
					// The count in the title comes from the same presetList the loop walks, so it
					// always matches the number of rows.
					title.setText("Каталог значков (" + presets.size() + ")");
					title.setTextColor(textColor);
					LinearLayoutFactory.setTextSizeAndTypeface(18.0F, Typeface.BOLD, title);
					root.addView(title, LayoutParamsFactory.margins(0, 0, 0, 10, -1, -2));
					final ScrollView scroll = new ScrollView(activity);
					final ViewGroup list = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
					// One row is added per preset, in presetList order. An empty list leaves the
					// scroll area empty, but the dialog still opens.
					for(final BadgeEntry entry : presets) {
						final LinearLayout row = new LinearLayout(activity);
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setGravity(Gravity.CENTER_VERTICAL);
						row.setPadding(CellPrefsWriter.applyRoundedBackground(theme.rowBackground, 14.0F, row, 10.0F),
							AndroidUtilities.dp(8.0F), AndroidUtilities.dp(12.0F), AndroidUtilities.dp(8.0F));
						// Light badge colours get a dark icon on light themes
						final int iconColor = theme.lightTheme && BadgeManager.isLightColor(entry.color) ? -15002580 : -1;
						final BadgeIconView icon = new BadgeIconView(activity, entry.color, entry.color2, iconColor,
							entry.iconType, entry.shape);
						row.addView(icon, LayoutParamsFactory.margins(0, 0, 10, 0, 34, 34));
						final LinearLayout texts = new LinearLayout(activity);
						texts.setOrientation(LinearLayout.VERTICAL);
						final TextView name = new TextView(activity);
						// isRussianLocale picks either the localized or the default text on each
						// call, and the id is appended in brackets: a name with id 7 reads "name
						// [7]".
						name.setText((BadgeManager.isRussianLocale() ? entry.russianName : entry.englishName)
							+ "  [" + entry.id + "]");
						name.setTextColor(textColor);
						name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
						name.setTypeface(AndroidUtilities.bold());
						texts.addView(name);
						final TextView desc = new TextView(activity);
						desc.setText(BadgeManager.isRussianLocale() ? entry.aboutRu : entry.about);
						desc.setTextColor(theme.secondaryTextColor);
						desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
						texts.addView(desc);
						row.addView(texts, LayoutParamsFactory.weighted(1.0F, 0, -2));
						// A row click goes to a HapticClickListener built over the row's icon with
						// code 0.
						row.setOnClickListener(new HapticClickListener(icon, 0));
						list.addView(row, LayoutParamsFactory.margins(0, 0, 0, 7, -1, -2));
					}
					scroll.addView(list);
					root.addView(scroll, LayoutParamsFactory.margins(0, 0, 0, 10, -1, 360.0F));
					final TextView close = new TextView(activity);
					close.setText("Закрыть");
					TextStyler.applyStyle(close, theme.accentTextColor, Typeface.BOLD, 14.0F, Gravity.CENTER);
					close.setBackground(AppSettings.pillBackground(theme.accentColor));
					close.setOnClickListener(new DismissClickListener(dialog, 2));
					root.addView(close, LayoutParamsFactory.sized(-1, 40));
					// The dialog is fixed at 322dp wide and wraps its height, with the badge list
					// held inside the scroll view above the close button.
					dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(322.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
					dialog.show();
				}
				return;
			}
			case 4:
				// Code 5 is the completion for this fetch, so a refresh the user starts ends in
				// the default branch with its notice. The initial fetch in onFragmentCreate passes
				// code 0 and finishes with no notice.
				BadgeManager.fetchRemoteBadges(new BadgeActionTask(owner, 5));
				return;
			// Reached for code 5 and for any code not handled above.
			default:
				owner.rebuildLayout();
				BulletinFactory.of(owner).Q(R.raw.info, 36, "Значки синхронизированы").j();
				return;
		}
	}
}
