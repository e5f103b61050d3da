/*
 * Builds a settings page with two cards: one to upload, replace or remove the profile banner, and
 * one listing name-gradient presets whose rows each carry their two colours to a click listener.
 * The banner field is filled asynchronously through ActionResultListener: onFragmentCreate
 * requests the cached image for the current account's user, and onBannerUploaded requests it again
 * after a successful upload, each with its own selector. onActivityResultFragment takes a picked
 * image for request 7711 and hands the Uri, the user id and a callback to a TaskRunnable on the
 * global queue. fillContent reads banner only while it builds, so the rows show whatever banner is
 * known at that moment.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppSettings;
import app.core.ImageBuffer;
import app.core.MediaCache;
import app.core.ThemeColors;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Components.BulletinFactory;

import tasks.TaskRunnable;
import layouts.LinearLayoutFactory;

/**
 * Экран «Облачный профиль» — настройка баннера (шапки) профиля и градиента имени.
 */
public final class CloudProfileFragment extends BasePageFragment {


    /**
     * Stays null until a cache callback fills it; a null object and a null bitmap both count as no
     * banner.
     */
    public ImageBuffer banner;

    @Override public final String getTitle() { return "Облачный профиль"; }
    @Override public final String getSubtitle() { return "Баннер и градиент имени · Firebase"; }

    @Override public final void fillContent(Context ctx, LinearLayout root) {
        // Header
        root.addView(UiHelper.createHeaderView(ctx, "Шапка профиля в Firebase"));

        // Banner section card
        ViewGroup banCard = UiHelper.createPaddedLayout(ctx);
        // This one flag picks the first row's label, sets its "Active" status (null otherwise) and
        // decides whether the delete row exists.
        final boolean hasBan = banner != null && banner.bitmap != null;
        banCard.addView(UiHelper.createActionRow(ctx,
                R.drawable.hergram_ic_wallpaper,
                hasBan ? "Сменить баннер профиля" : "Загрузить баннер профиля",
                "Виден всем пользователям HerGram",
                hasBan ? "Активен" : null,
                new BannerPickerTask(this, 0)));
        // The delete row is added only when a banner is present, with a divider before it; both
        // rows use BannerPickerTask and differ only by selector 0 or 1.
        if (hasBan) {
            banCard.addView(UiHelper.createDivider(ctx));
            banCard.addView(UiHelper.createActionRow(ctx,
                    R.drawable.hergram_ic_delete,
                    "Удалить баннер",
                    "Вернуть стандартную шапку профиля",
                    null,
                    new BannerPickerTask(this, 1)));
        }
        root.addView(banCard, LayoutParamsFactory.sized(-1, -2));

        // Gradient section header
        root.addView(UiHelper.createHeaderView(ctx, "Градиент имени"));

        // Render 5 presets + «без градиента» option
        ViewGroup gradCard = UiHelper.createPaddedLayout(ctx);
        // Read once per build and shared by every row, for the neutral swatch fill and the label
        // text colour.
        app.core.ThemeColors themeColors = AppSettings.loadThemeConfig();
        // A divider goes before every row except the first, so the six presets give six rows and
        // five dividers.
        for (int i = 0; i < gradientPresets.length; i++) {
            if (i > 0) gradCard.addView(UiHelper.createDivider(ctx));
            final String label = (String) gradientPresets[i][0];
            final int startColor = (int) gradientPresets[i][1];
            final int endColor = (int) gradientPresets[i][2];
            // Row with preview swatch + label
            LinearLayout row = LinearLayoutFactory.create(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            row.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(12),
                    AndroidUtilities.dp(4), AndroidUtilities.dp(12));
            // Preview swatch — gradient cylinder
            View swatch = new View(ctx);
            // Either colour being 0 gives a flat rounded swatch in the theme background colour
            // instead of a gradient; in the current table only the last entry, with 0 and 0, takes
            // this branch.
            if (startColor != 0 && endColor != 0) {
                GradientDrawable swatchGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[] { startColor, endColor });
                swatchGradient.setCornerRadius(AndroidUtilities.dp(12));
                swatch.setBackground(swatchGradient);
            } else {
                swatch.setBackground(AppSettings.roundedDrawable(12, themeColors.backgroundColor));
            }
            row.addView(swatch, LayoutParamsFactory.margins(0, 0, 14, 0, 44, 28));
            // Label
            TextView labelView = new TextView(ctx);
            labelView.setText(label);
            MessengerLayouts.styleText(15.5f, themeColors.textColor, Typeface.BOLD,
                    labelView);
            row.addView(labelView, LayoutParamsFactory.weighted(1, 0, -2));
            // The listener receives the raw colours, so the last entry passes 0 and 0 as its
            // choice.
            row.setOnClickListener(new CloudProfileClickListener(this, startColor, endColor));
            gradCard.addView(row);
        }
        root.addView(gradCard, LayoutParamsFactory.sized(-1, -2));

        root.addView(UiHelper.createCaptionView(ctx,
                "Данные синхронизируются напрямую через Firebase RTDB."));
    }

    /**
     * Each entry is {label, start colour, end colour}; fillContent casts index 0 to String and
     * unboxes 1 and 2 to int, so any other element types throw ClassCastException when the page is
     * built. Colours are ARGB ints with full alpha, for example 0xFFD0BCFF.
     */
    public static final Object[][] gradientPresets = new Object[][]{
            {"HerMax Violet",        0xFFD0BCFF, 0xFF8E6FE6},
            {"Неоновый закат",       0xFFFF8AC6, 0xFFD0BCFF},
            {"Лаванда и океан",      0xFF9CD4FF, 0xFFB8A3FF},
            {"Кристалл изумруд",     0xFF8EF0CE, 0xFF7BB8FF},
            {"Янтарный рассвет",     0xFFFFD08A, 0xFFE86A58},
            {"Убрать градиент имени", 0, 0},
    };

    /** Показать итог загрузки баннера и при успехе перечитать баннер. */
    public static void onBannerUploaded(CloudProfileFragment fragment, Boolean success) {
        // success is unboxed here and again below, so a null Boolean throws NullPointerException
        // before any reload.
        BulletinFactory.of(fragment)
                .Q(R.raw.info, 36, success.booleanValue()
                        ? "Баннер сохранён"
                        : "Ошибка загрузки баннера").j();
        // Only a successful upload triggers the reload, keyed by fragment.currentAccount's user id
        // and sent to callback selector 3.
        if (success) {
            MediaCache.loadCachedImage(UserConfig.getInstance(fragment.currentAccount).getClientUserId(),
                    new ActionResultListener(fragment, 3));
        }
    }

    /**
     * Принять выбранный файл баннера и загрузить его.
     */
    @Override
    public final void onActivityResultFragment(final int requestCode, final int resultCode,
                                           final Intent data) {
        // All three conditions must hold; any other result is ignored here, yet super still
        // receives every result below.
        if (requestCode == 7711
                && resultCode == android.app.Activity.RESULT_OK
                && data != null) {
            android.net.Uri uri = data.getData();
            if (uri != null) {
                BulletinFactory.of(this).Q(R.raw.info, 36, "Загружаю баннер в Firebase...").j();
                ActionResultListener callback = new ActionResultListener(this, 0);
                // The id comes from UserConfig.selectedAccount, whereas the cache loads use the
                // fragment's currentAccount.
                long clientUserId = UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
                // Upload only for a signed-in account; otherwise the callback is run on the UI thread
                if (clientUserId > 0L) {
                    Utilities.globalQueue.postRunnable(new TaskRunnable(uri, clientUserId, callback, 24));
                } else {
                    AndroidUtilities.runOnUIThread(new org.telegram.ui.web.TaskRunnable(callback, 21));
                }
            }
        }
        super.onActivityResultFragment(requestCode, resultCode, data);
    }

    /**
     * The cache load is started before the base class finishes creating the fragment; its result
     * arrives later through callback selector 1.
     */
    @Override public boolean onFragmentCreate() {
        // Preload banner from cache
        MediaCache.loadCachedImage(
                UserConfig.getInstance(currentAccount).getClientUserId(),
                new ActionResultListener(this, 1));
        return super.onFragmentCreate();
    }

    /**
     * The bundle goes straight to BasePageFragment; MenuClickRunnable passes null.
     */
    public CloudProfileFragment(Bundle bundle) {
        super(bundle);
    }
}
