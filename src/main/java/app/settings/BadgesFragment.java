/*
 * Builds the cloud badges settings page: a banner, a card of four action rows, and a list of the
 * badges currently active in the cloud. The banner icon and every action row hand a
 * BadgeActionTask back to this fragment. That task calls the static loadBadges and syncBadges
 * helpers or rebuildLayout, so any work started here comes back through the task's action code.
 * onFragmentCreate starts a remote fetch whose completion rebuilds the page once fresh data
 * arrives.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.BadgeIconView;
import org.telegram.ui.ListenerAction;

import app.core.BadgeManager;
import app.core.HapticClickListener;
import app.core.AppSettings;
import app.core.PeerBadge;
import app.core.ThemeColors;
import layouts.LinearLayoutFactory;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;

public final class BadgesFragment extends BasePageFragment {
	public BadgesFragment(final Bundle n) {
		super(n);
	}

	@Override
	public final String getTitle() {
		return "Облачные значки";
	}

	@Override
	public final String getSubtitle() {
		// Recomputed from presetList on every call, so it follows the preset count and not the
		// number of active badges.
		return BadgeManager.presetList.size() + " векторных стилей · Firebase";
	}

	@Override
	public final boolean onFragmentCreate() {
		// Action 0 only rebuilds the layout, so this first fetch refreshes the page silently,
		// without the notice that a manual refresh shows.
		BadgeManager.fetchRemoteBadges(new BadgeActionTask(this, 0));
		return super.onFragmentCreate();
	}

	/**
	 * Both helpers are static and take the fragment explicitly so BadgeActionTask can call them,
	 * and each passes a code 0 task to its dialog as the callback that rebuilds the page.
	 */
	public static void loadBadges(final BadgesFragment f) {
		BadgeManager.showActivationDialog(f.getParentActivity(), f.currentAccount, null, new BadgeActionTask(f, 0));
	}

	public static void syncBadges(final BadgesFragment f) {
		final android.app.Activity activity = f.getParentActivity();
		BadgeManager.showSupporterInfoDialog(f.currentAccount, activity, new BadgeActionTask(f, 0));
	}

	@Override
	public final void fillContent(final Context ctx, final LinearLayout c) {
		final ThemeColors theme = AppSettings.loadThemeConfig();

		final LinearLayout banner = LinearLayoutFactory.create(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
		// The value returned by applyRoundedBackground becomes the left padding, and the other sides
		// are fixed at 16dp.
		banner.setPadding(CellPrefsWriter.applyRoundedBackground(theme.bannerBackground, 26.0F, banner, 16.0F), AndroidUtilities.dp(16.0F),
			AndroidUtilities.dp(16.0F), AndroidUtilities.dp(16.0F));

		final BadgeIconView icon = new BadgeIconView(ctx, theme.accentColor, theme.accentTextColor, 7);
		// A click on the banner icon goes to a HapticClickListener with code 1.
		icon.setOnClickListener(new HapticClickListener(icon, 1));
		banner.addView(icon, LayoutParamsFactory.margins(0, 0, 14, 0, 50, 50));

		final LinearLayout info = new LinearLayout(ctx);
		info.setOrientation(android.widget.LinearLayout.VERTICAL);
		final TextView title = CellPrefsWriter.createTextView(ctx, "Значки HerGram");
		MessengerLayouts.styleText(16.5F, theme.bannerTextColor, Typeface.BOLD, title);
		info.addView(title);
		final TextView sub = new TextView(ctx);
		sub.setText("Работают у пользователей, групп и каналов. Активируй коды от @example_support.");
		sub.setTextColor(theme.bannerTextColor);
		sub.setAlpha(0.8F);
		sub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5F);
		info.addView(sub, LayoutParamsFactory.margins(0, 3, 0, 0, -1, -2));
		banner.addView(info, LayoutParamsFactory.weighted(1.0F, 0, -2));
		c.addView(banner, LayoutParamsFactory.margins(0, 2, 0, 6, -1, -2));

		c.addView(UiHelper.createHeaderView(ctx, "Получение и активация"));
		final LinearLayout actions = UiHelper.createPaddedLayout(ctx);
		CellPrefsWriter.addWithDivider(actions, UiHelper.createActionRow(ctx,
			R.drawable.hergram_ic_redeem,"Активировать код значка",
			"Профиль, группа или канал", null,
			new BadgeActionTask(this, 1)), ctx);
		CellPrefsWriter.addWithDivider(actions, UiHelper.createActionRow(ctx,
			R.drawable.hergram_ic_volunteer_activism,"Значок Саппортера",
			"Поддержать развитие HerGram", null,
			new BadgeActionTask(this, 2)), ctx);
		// The gallery row shows the presetList size as its trailing value and opens the catalogue
		// dialog through action 3.
		CellPrefsWriter.addWithDivider(actions, UiHelper.createActionRow(ctx,
			R.drawable.hergram_ic_badge,"Галерея всех значков",
			"Просмотреть все векторные стили", String.valueOf(BadgeManager.presetList.size()),
			new BadgeActionTask(this, 3)), ctx);
		// The last action row is added with plain addView rather than addWithDivider, unlike the
		// three rows above it.
		actions.addView(UiHelper.createActionRow(ctx,
			R.drawable.hergram_ic_restart_alt,
			"Обновить значки из Firebase",
			"Синхронизировать активные выдачи", null,
			new BadgeActionTask(this, 4)));
		c.addView(actions, LayoutParamsFactory.sized(-1, -2));

		// ensureLoaded is called before allBadges is read, so the header count and the rows below
		// both come from the loaded list.
		BadgeManager.ensureLoaded();
		final java.util.List<PeerBadge> all = BadgeManager.allBadges;
		c.addView(UiHelper.createHeaderView(ctx, "Активные в облаке (" + all.size() + ")"));
		// With no active badges, only a hint is shown and no card is added.
		if(all.isEmpty()) {
			c.addView(UiHelper.createCaptionView(ctx,
				"Список значков пока пуст. Значки выдаются @example_support или активируются кодом."));
		} else {
			final ViewGroup card = UiHelper.createPaddedLayout(ctx);
			for(int i = 0; i < all.size(); ++i) {
				// A divider goes before every row except the first, so n rows get n − 1 dividers.
				if(i > 0) card.addView(UiHelper.createDivider(ctx));
				final PeerBadge entry = all.get(i);
				// Theme colors are loaded again for each row instead of reusing the theme read at
				// the top of the method.
				final ThemeColors rowColors = AppSettings.loadThemeConfig();
				final android.widget.LinearLayout row = LinearLayoutFactory.create(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
				row.setPadding(AndroidUtilities.dp(4.0F), AndroidUtilities.dp(11.0F),
					AndroidUtilities.dp(4.0F), AndroidUtilities.dp(11.0F));
				final android.widget.ImageView badge = new android.widget.ImageView(ctx);
				badge.setImageDrawable(BadgeManager.createBadgeDrawable(entry, AndroidUtilities.dp(32.0F)));
				badge.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
				row.addView(badge, LayoutParamsFactory.margins(0, 0, 14, 0, 38, 38));

				final android.widget.LinearLayout rowTexts = new android.widget.LinearLayout(ctx);
				rowTexts.setOrientation(android.widget.LinearLayout.VERTICAL);
				final android.widget.TextView nameView = new android.widget.TextView(ctx);
				nameView.setText(entry.getDisplayName());
				MessengerLayouts.styleText(15.5F, rowColors.textColor, Typeface.BOLD, nameView);
				rowTexts.addView(nameView);
				final long owner = entry.peerId;
				// A negative peerId picks the chat/channel label and any other value picks the
				// plain ID label: -100 gets the chat/channel prefix, while 42 gets "ID: ".
				final android.widget.TextView id = CellPrefsWriter.createTextView(ctx,
					LinearLayoutFactory.prefixed(owner, owner < 0 ? "Чат/Канал: " : "ID: "));
				id.setTextColor(rowColors.secondaryTextColor);
				id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5F);
				rowTexts.addView(id, LayoutParamsFactory.margins(0, 2, 0, 0, -1, -2));
				row.addView(rowTexts, LayoutParamsFactory.weighted(1.0F, 0, -2));

				// Each row click goes to a ListenerAction built with code 26 over this fragment
				// and the row's badge.
				row.setOnClickListener(new ListenerAction(26, this, entry));
				card.addView(row);
			}
			c.addView(card, LayoutParamsFactory.sized(-1, -2));
			// This closing hint is added only when at least one badge row is shown.
			c.addView(UiHelper.createCaptionView(ctx,
				"Нажмите на любой значок для просмотра описания. Коды: @example_codes"));
		}
	}
}
