/*
 * Builds a theme editor settings page and applies the choices made on it. fillContent reads the
 * stored settings once and stacks sections into the given container: surface mode and accent
 * colour, an avatar shape grid, tab bar options, bubble and font geometry, app icon choices and
 * preset export and import. Each control gets a listener object holding this fragment and an
 * integer, so one listener class can serve many controls. The static handlers write the new value,
 * refresh the live preview and post updateInterfaces so other screens redraw. The handlers read
 * fields that only fillContent fills, so they depend on the page having been built first.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.k5;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.AvatarShapeTile;
import org.telegram.ui.AppIcon;
import org.telegram.ui.PageActionClickListener;
import org.telegram.ui.web.TaskRunnable;

import app.core.AppSettings;
import app.core.AvatarShapes;
import app.core.ThemeColors;
import app.core.ThemeHelper;
import layouts.LinearLayoutFactory;
import app.ui.LayoutParamsFactory;
import app.ui.AppIconChoice;
import app.ui.UiHelper;

/**
 * Material You theme editor page with an iOS 26 "Liquid Glass" style navigation bar.
 * Controls:
 *   - interface mode (Auto / Light / Dark / AMOLED)
 *   - 14 preset shades, a hue slider and manual HEX input for the accent colour
 *   - 12 avatar shapes
 *   - bubble tinting, bubble radius, font size
 *   - navigation bar style and glass refraction
 *   - app icon and theme presets
 */
public final class ThemeEditorFragment extends BasePageFragment {

    /**
     * Null until fillContent runs; every handler checks it before refreshing, so a handler called
     * before the page is built only stores the setting.
     */
    public ThemePreviewView preview;
    public LinearLayout glassOptions;
    /**
     * Indexed by shape number, so shapeViews[i] is always the tile for shape i;
     * onAvatarShapeSelected depends on this to find a tile by its position, and it reads the array
     * without a null check, so it needs fillContent to have run.
     */
    public AvatarShapeTile[] shapeViews;
    /**
     * Filled only when the colour spectrum block is shown (palette on, Monet off); otherwise it
     * stays null or keeps the array from an earlier build.
     */
    public CheckSwatchView[] colorSwatches;
    /**
     * Like colorSwatches, it is created only inside the spectrum block, so code that reads it must
     * allow for null.
     */
    public TextView hexLabel;

    public ThemeEditorFragment(Bundle bundle) {
        super(bundle);
    }

    // Stores the chosen avatar shape, updates the tile selection and bounces the preview avatar.
    public static void onAvatarShapeSelected(ThemeEditorFragment fragment, int shape, View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        // The stored value is clamped to 0..11, the twelve tiles built in fillContent; for example
        // shape 5 is stored as 5.
        AppSettings.getSettingsPrefs().edit().putInt("ui_avatar_shape", Math.max(0, Math.min(11, shape))).apply();
        // Only tiles whose selected flag differs from the new choice are changed, so a tap updates
        // at most two tiles: the old selection and the new one.
        for (int i = 0; i < fragment.shapeViews.length; i++) {
            AvatarShapeTile tile = fragment.shapeViews[i];
            if (tile != null) {
                boolean selected = i == shape;
                if (tile.selected != selected) {
                    tile.selected = selected;
                    tile.refresh();
                }
            }
        }
        UiHelper.animatePress(view);
        ThemePreviewView preview = fragment.preview;
        if (preview != null) {
            preview.reload();
            View avatar = fragment.preview.avatarView;
            // Cancelling first lets repeated taps restart the bounce from 0.82 instead of running
            // on top of a half-finished animation.
            avatar.animate().cancel();
            avatar.setScaleX(0.82f);
            avatar.setScaleY(0.82f);
            // Scaling from 0.82 to 1.0 over 280 ms with an overshoot tension of 2.1 makes the
            // avatar grow slightly past full size before it settles.
            avatar.animate().scaleX(1.0f).scaleY(1.0f).setDuration(280L).setInterpolator(new OvershootInterpolator(2.1f))
                    .start();
        }
        // Other screens hear of the shape change only through this notification; the preference
        // write alone does not redraw them.
        NotificationCenter.getInstance(fragment.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    // Stores the outgoing bubble tint and drops the cached bubble colours.
    public static void onBubbleTintSelected(ThemeEditorFragment fragment, int tint) {
        // The tint is clamped to 0..2, the three options of the bubble tint control, whose stored
        // default of 1 is the middle option.
        AppSettings.getSettingsPrefs().edit().putInt("ui_bubble_tint", Math.max(0, Math.min(2, tint))).apply();
        // The cache and its key are reset together, so no colours cached for the old tint stay
        // tied to a still-valid key.
        ThemeHelper.cachedPalette = null;
        ThemeHelper.paletteKey = Integer.MIN_VALUE;
        ThemePreviewView preview = fragment.preview;
        if (preview != null) {
            preview.reload();
        }
        NotificationCenter.getInstance(fragment.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    /**
     * Takes the new value from the font size slider, whose range is 12..22.
     */
    public static void onFontSizeChanged(ThemeEditorFragment fragment, int fontSize) {
        // The chat size and the second size field are set to the same value and marked non-default
        // before saveConfig, because saveConfig must see the new values to persist them.
        SharedConfig.fontSize = fontSize;
        SharedConfig.fontSizeIsDefault = false;
        SharedConfig.ivFontSize = fontSize;
        SharedConfig.saveConfig();
        ThemePreviewView preview = fragment.preview;
        if (preview != null) {
            preview.reload();
        }
        NotificationCenter.getInstance(fragment.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    @Override
    public final String getTitle() { return "Редактор темы"; }

    @Override
    public final String getSubtitle() { return "Material You 3 · Все цвета · iOS 26 Glass"; }

    @Override
    public final void fillContent(Context context, LinearLayout content) {
        // Colours are read once for the whole build, so a theme change shows up on these views
        // only when the page is built again.
        ThemeColors colors = AppSettings.loadThemeConfig();

        // Live preview
        preview = new ThemePreviewView(context);
        content.addView(preview, LayoutParamsFactory.margins(0, 2, 0, 8, -1, -2));

        // ===== MODE & COLORS =====
        content.addView(UiHelper.createHeaderView(context, "Режим и цвета (Material You 3)"));
        LinearLayout modeSection = UiHelper.createPaddedLayout(context);

        modeSection.addView(createLabel(context, "Поверхность интерфейса"), LayoutParamsFactory.margins(4, 6, 4, 6, -1, -2));
        String[] modes = new String[]{"Авто", "Белая", "Тёмная", "AMOLED"};
        // The starting index comes from getUiSurfaceMode and follows the order of the modes array:
        // 0 Auto, 1 Light, 2 Dark, 3 AMOLED.
        SegmentedControl modeControl = new SegmentedControl(context, modes, AppSettings.getUiSurfaceMode(), new ThemeSettingsListener(this, 7));
        modeSection.addView(modeControl, LayoutParamsFactory.margins(0, 0, 0, 10, -1, -2));

        modeSection.addView(UiHelper.createDivider(context));
        modeSection.addView(UiHelper.createSwitchRow(
                context,
                R.drawable.hergram_ic_palette,
                "Палитра Material You 3",
                "Тональные поверхности, акценты и пузыри",
                AppSettings.isVioletThemeEnabled(),
                new ThemeSettingsListener(this, 13)
        ));

        // Monet (dynamic system wallpaper colours) — only shown on Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppSettings.isVioletThemeEnabled()) {
            modeSection.addView(UiHelper.createDivider(context));
            // The default of false here must match the default in the spectrum condition below, or
            // the switch and the visible sections would disagree about Monet.
            modeSection.addView(UiHelper.createSwitchRow(
                    context,
                    R.drawable.hergram_ic_wallpaper,
                    "Цвета обоев (Monet)",
                    "Динамический акцент из системных обоев",
                    AppSettings.getSettingsPrefs().getBoolean("ui_use_monet", false),
                    new ThemeSettingsListener(this, 14)
            ));
        }

        // Custom color spectrum:
        // 14 preset shades + hue slider + manual HEX input.
        if (AppSettings.isVioletThemeEnabled() && !AppSettings.getSettingsPrefs().getBoolean("ui_use_monet", false)) {
            modeSection.addView(UiHelper.createDivider(context));
            LinearLayout spectrumHeader = new LinearLayout(context);
            spectrumHeader.setOrientation(LinearLayout.HORIZONTAL);
            spectrumHeader.setGravity(Gravity.CENTER_VERTICAL);
            spectrumHeader.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(10), AndroidUtilities.dp(4), AndroidUtilities.dp(6));
            TextView spectrumTitle = CellPrefsWriter.createTextView(context, "Любой цвет спектра");
            MessengerLayouts.styleText(14.5f, colors.titleColor, Typeface.BOLD, spectrumTitle);
            spectrumHeader.addView(spectrumTitle, LayoutParamsFactory.weighted(1, 0, -2));
            hexLabel = new TextView(context);
            int currentSeed = AppSettings.getUiThemeSeed();
            // Masking with 0xFFFFFF drops the alpha byte, so a seed of 0xFF5D8A2F prints as
            // exactly six digits, #5D8A2F.
            String currentName = String.format("#%06X", currentSeed & 0xFFFFFF);
            // When the seed's RGB equals a preset, that preset's name replaces the hex text; the
            // first match wins, and the alpha byte is ignored on both sides.
            for (int i = 0; i < 14; i++) {
                if ((ThemeHelper.presetColors[i] & 0xFFFFFF) == (currentSeed & 0xFFFFFF)) {
                    currentName = ThemeHelper.presetNames[i];
                    break;
                }
            }
            hexLabel.setText(currentName);
            hexLabel.setTextColor(colors.hintColor);
            hexLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            hexLabel.setTypeface(AndroidUtilities.bold());
            hexLabel.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(4), AndroidUtilities.dp(10), AndroidUtilities.dp(4));
            hexLabel.setBackground(AppSettings.pillBackground(colors.pillColor));
            spectrumHeader.addView(hexLabel);
            modeSection.addView(spectrumHeader);

            // 14 preset shades in two rows of seven, the current one marked as selected.
            LinearLayout swatchRows = new LinearLayout(context);
            swatchRows.setOrientation(LinearLayout.VERTICAL);
            colorSwatches = new CheckSwatchView[14];
            // Swatches are matched on RGB only, the same way as the header label, so the swatch
            // marked selected agrees with the name shown.
            final int currentRgb = AppSettings.getUiThemeSeed() & 0xFFFFFF;
            for (int r = 0; r < 2; r++) {
                ViewGroup row = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                for (int c = 0; c < 7; c++) {
                    // Two rows of seven give indices 0..13; for example row 1, column 2 is swatch
                    // 9.
                    int index = r * 7 + c;
                    if (index >= 14) break;
                    final int color = ThemeHelper.presetColors[index];
                    boolean selected = (color & 0xFFFFFF) == currentRgb;
                    CheckSwatchView swatch = new CheckSwatchView(color, context, selected);
                    // The same click listener class serves swatches and shape tiles; the third
                    // argument is 0 here and 1 for shapes.
                    swatch.setOnClickListener(new ColorClickListener(this, color, 0));
                    colorSwatches[index] = swatch;
                    row.addView(swatch, LayoutParamsFactory.weighted(0, 44, 1, 2, 3, 2, 3));
                }
                swatchRows.addView(row, LayoutParamsFactory.sized(-1, -2));
            }
            modeSection.addView(swatchRows, LayoutParamsFactory.margins(0, 4, 0, 8, -1, -2));

            // Continuous hue slider.
            HueSlider hueSlider = new HueSlider(
                    context,
                    AppSettings.getUiThemeSeed(),
                    new ThemeSettingsListener(this, 0),
                    new ThemeSettingsListener(this, 1)
            );
            // The slider starts from the current seed and gets two separate listeners built with
            // the integers 0 and 1.
            modeSection.addView(hueSlider, LayoutParamsFactory.margins(0, 2, 0, 6, -1, 42));

            modeSection.addView(UiHelper.createDivider(context));
            // Manual HEX input
            String seedHex = String.format("#%06X", AppSettings.getUiThemeSeed() & 0xFFFFFF);
            modeSection.addView(UiHelper.createActionRow(
                    context,
                    R.drawable.hergram_ic_code,
                    "Ввести свой HEX-цвет",
                    "Точный оттенок по коду (например #5D8A2F)",
                    seedHex,
                    new TaskRunnable(this, 25)
            ));
        }

        if (AppSettings.isVioletThemeEnabled()) {
            modeSection.addView(UiHelper.createDivider(context));
            modeSection.addView(createLabel(context, "Насыщенность тонов"), LayoutParamsFactory.margins(4, 10, 4, 6, -1, -2));
            String[] contrasts = new String[]{"Пастель", "Стандарт", "Яркий"};
            // The default of 1 is the middle option, "Стандарт", of the three-item contrasts
            // array.
            int currentContrast = AppSettings.getSettingsPrefs().getInt("ui_theme_contrast", 1);
            SegmentedControl contrastControl = new SegmentedControl(context, contrasts, currentContrast, new ThemeSettingsListener(this, 2));
            modeSection.addView(contrastControl, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        }
        content.addView(modeSection, LayoutParamsFactory.sized(-1, -2));

        // ===== AVATAR SHAPE GRID =====
        content.addView(UiHelper.createHeaderView(context, "Форма аватарок (12 стилей Material You)"));
        LinearLayout shapeSection = UiHelper.createPaddedLayout(context);
        ViewGroup shapeGrid = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);

        String[] names = AvatarShapes.shapeNames;
        shapeViews = new AvatarShapeTile[12];
        int selectedShape = AppSettings.getAvatarShape();
        // Three rows of four cover shapes 0..11; for example row 2, column 1 is shape 9.
        for (int r = 0; r < 3; r++) {
            ViewGroup row = MessengerLayouts.createLinearLayout(context, LinearLayout.HORIZONTAL);
            for (int c = 0; c < 4; c++) {
                int index = r * 4 + c;
                if (index >= 12) break;
                final int shape = index;
                boolean selected = (shape == selectedShape);
                // Each tile gets its shape number and its name from AvatarShapes.shapeNames, and is
                // marked selected only if it equals the stored shape.
                AvatarShapeTile tile = new AvatarShapeTile(context, shape, AvatarShapes.shapeNames[shape], selected);
                tile.setOnClickListener(new ColorClickListener(this, shape, 1));
                shapeViews[shape] = tile;
                row.addView(tile, LayoutParamsFactory.weighted(0, -2, 1, 3, 4, 3, 4));
            }
            shapeGrid.addView(row, LayoutParamsFactory.sized(-1, -2));
        }
        shapeSection.addView(shapeGrid, LayoutParamsFactory.margins(0, 6, 0, 6, -1, -2));
        content.addView(shapeSection, LayoutParamsFactory.sized(-1, -2));

        content.addView(UiHelper.createCaptionView(context, "Применяется ко всем аватаркам в списке чатов, профилях и сообщениях."));

        // ===== NAVBAR =====
        content.addView(UiHelper.createHeaderView(context, "Нижняя панель и навигация"));
        LinearLayout navSection = UiHelper.createPaddedLayout(context);

        navSection.addView(createLabel(context, "Стиль панели вкладок"), LayoutParamsFactory.margins(4, 6, 4, 6, -1, -2));
        String[] navStyles = new String[]{"iOS 26", "M3 Pill", "Без плашки", "Сток"};
        int currentNavStyle = AppSettings.getNavBarStyle();
        SegmentedControl navStyleControl = new SegmentedControl(context, navStyles, currentNavStyle, new ThemeSettingsListener(this, 3));
        navSection.addView(navStyleControl, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));

        // Glass sub-options — only visible when iOS 26 style is selected
        glassOptions = new LinearLayout(context);
        glassOptions.setOrientation(LinearLayout.VERTICAL);
        // Visible only for nav style 0, the first entry of navStyles; visibility is set from the
        // stored value at build time.
        glassOptions.setVisibility(AppSettings.getNavBarStyle() == 0 ? View.VISIBLE : View.GONE);
        glassOptions.addView(UiHelper.createDivider(context));

        glassOptions.addView(createLabel(context, "Преломление стекла при движении"), LayoutParamsFactory.margins(4, 10, 4, 6, -1, -2));
        String[] chromaticLabels = new String[]{"Мягкое", "Как iPhone", "Яркое"};
        // Default 1 picks the middle refraction option, "Как iPhone".
        int currentChromatic = AppSettings.getSettingsPrefs().getInt("ui_glass_chromatic", 1);
        SegmentedControl chromaticControl = new SegmentedControl(context, chromaticLabels, currentChromatic, new ThemeSettingsListener(this, 4));
        glassOptions.addView(chromaticControl, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));

        CellPrefsWriter.addWithDivider(navSection, glassOptions, context);

        CellPrefsWriter.addWithDivider(navSection, UiHelper.createSwitchRow(
                context,
                R.drawable.hergram_ic_blur_on,
                "Убрать нижнюю плашку-градиент",
                "Удаляет размытую подложку снизу за панелью",
                AppSettings.getSettingsPrefs().getBoolean("ui_hide_bottom_fade", true),
                new ThemeSettingsListener(this, 5)
        ), context);

        navSection.addView(UiHelper.createSwitchRow(
                context,
                R.drawable.hergram_ic_tab,
                "Компактные вкладки (без подписей)",
                "Оставляет только чистые иконки в нижней панели",
                AppSettings.getSettingsPrefs().getBoolean("ui_compact_tabs", false),
                new ThemeSettingsListener(this, 9)
        ));
        content.addView(navSection, LayoutParamsFactory.sized(-1, -2));
        content.addView(UiHelper.createCaptionView(context, "Потяните пальцем по вкладкам в превью выше или на главном экране — капля Liquid Glass следует за пальцем 1 в 1 как на iPhone."));

        // ===== GEOMETRY =====
        content.addView(UiHelper.createHeaderView(context, "Геометрия и текст чатов"));
        LinearLayout geoSection = UiHelper.createPaddedLayout(context);

        // The bubble radius slider runs from 2 to 26 dp, starting from the current
        // SharedConfig.bubbleRadius.
        geoSection.addView(new LabeledSlider(context, "Скругление пузырей", 2, 26, SharedConfig.bubbleRadius, " dp",
                new ThemeSettingsListener(this, 10)));
        geoSection.addView(UiHelper.createDivider(context));
        // Starts at SharedConfig.fontSize, the field onFontSizeChanged writes, so the next build
        // shows the last saved size.
        geoSection.addView(new LabeledSlider(context, "Размер шрифта чата", 12, 22, SharedConfig.fontSize, " sp",
                new ThemeSettingsListener(this, 11)));

        if (AppSettings.isVioletThemeEnabled()) {
            geoSection.addView(UiHelper.createDivider(context));
            geoSection.addView(createLabel(context, "Насыщенность исходящих пузырей"), LayoutParamsFactory.margins(4, 10, 4, 6, -1, -2));
            String[] bubbleTints = new String[]{"Нежная", "Средняя", "Насыщенная"};
            // Reads the same key and default that onBubbleTintSelected writes and clamps to 0..2.
            int currentBubbleTint = AppSettings.getSettingsPrefs().getInt("ui_bubble_tint", 1);
            SegmentedControl bubbleTintControl = new SegmentedControl(context, bubbleTints, currentBubbleTint, new ThemeSettingsListener(this, 12));
            geoSection.addView(bubbleTintControl, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        }
        content.addView(geoSection, LayoutParamsFactory.sized(-1, -2));

        // ===== APP ICON =====
        content.addView(UiHelper.createHeaderView(context, "Иконка приложения"));
        LinearLayout iconSection = UiHelper.createPaddedLayout(context);
        ThemeColors iconColors = AppSettings.loadThemeConfig();
        ViewGroup iconGrid = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
        AppIcon[] surfaceOptions = AppIcon.values();
        // The row count rounds up: with five options, (5 + 1) / 2 = 3 rows.
        for (int r = 0; r < (surfaceOptions.length + 1) / 2; r++) {
            ViewGroup row = MessengerLayouts.createLinearLayout(context, LinearLayout.HORIZONTAL);
            for (int c = 0; c < 2; c++) {
                int index = r * 2 + c;
                // When the option count is odd, the last row gets an empty view of weight 1 so the
                // lone label keeps half the width instead of stretching; with five options, index
                // 5 lands here.
                if (index >= surfaceOptions.length) {
                    row.addView(new View(context), LayoutParamsFactory.weighted(1, 0, 1));
                    break;
                }
                final AppIcon option = surfaceOptions[index];
                // AppIconChoice.isChecked decides which option is highlighted, and the label's text
                // colour and background both follow that choice.
                boolean selected = AppIconChoice.isChecked(option);

                TextView label = new TextView(context);
                label.setText(LocaleController.getString(option.titleRes));
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
                label.setTypeface(AndroidUtilities.bold());
                label.setTextColor(selected ? iconColors.selectedTextColor : iconColors.titleColor);
                label.setBackground(AppSettings.roundedDrawable(16, selected ? iconColors.selectedBgColor : iconColors.unselectedBgColor));
                label.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(11), AndroidUtilities.dp(10), AndroidUtilities.dp(11));
                // The listener gets this fragment and the option itself, so the click does not
                // depend on the row or column it sits in.
                label.setOnClickListener(new PageActionClickListener(25, this, option));
                row.addView(label, LayoutParamsFactory.weighted(0, -2, 1, 4, 4, 4, 4));
            }
            iconGrid.addView(row, LayoutParamsFactory.sized(-1, -2));
        }
        iconSection.addView(iconGrid, LayoutParamsFactory.margins(0, 6, 0, 6, -1, -2));
        content.addView(iconSection, LayoutParamsFactory.sized(-1, -2));

        // ===== PRESETS =====
        content.addView(UiHelper.createHeaderView(context, "Пресеты темы"));
        LinearLayout presetSection = UiHelper.createPaddedLayout(context);
        // Export and import use the same runnable class with the modes 0 and 1.
        CellPrefsWriter.addWithDivider(presetSection, UiHelper.createActionRow(
                context,
                R.drawable.hergram_ic_link,
                "Экспортировать код темы",
                "Скопировать цвета, режим, форму аватарок и панель",
                "Копия",
                new ThemeClipboardRunnable(this, context, 0)
        ), context);
        presetSection.addView(UiHelper.createActionRow(
                context,
                R.drawable.hergram_ic_tune,
                "Импортировать код темы",
                "Вставить пресет HGTHEME:... от другого пользователя",
                "Вставить",
                new ThemeClipboardRunnable(this, context, 1)
        ));
        content.addView(presetSection, LayoutParamsFactory.sized(-1, -2));
    }

    public final void applyTheme() {
        // Posts didSetNewTheme with FALSE on the global instance; any exception from it is
        // swallowed so the layout refresh below still runs.
        try {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.didSetNewTheme, Boolean.FALSE);
        } catch (Throwable ignored) {
        }
        // The refresh is skipped when the fragment is not attached to a parent layout.
        k5 fragment = parentLayout;
        if (fragment != null) {
            ((ActionBarLayout) fragment).U(false, false);
        }
    }

    public static TextView createLabel(Context context, String text) {
        // Colours are read on each call, so a label takes the theme colours in effect when it is
        // created.
        ThemeColors colors = AppSettings.loadThemeConfig();
        TextView view = CellPrefsWriter.createTextView(context, text);
        MessengerLayouts.styleText(12.5f, colors.subtitleColor, Typeface.BOLD, view);
        return view;
    }

}
