/*
 * Builds the main settings page on top of BasePageFragment. fillContent fills the content column
 * with a profile header, a strip of four statistics tiles and four cards of action rows. Each
 * row's click goes through MenuClickRunnable or BackupRunnable, and a numeric code picks the
 * action. computeStateHash folds every setting that changes the page into one int. fillContent
 * stores that value in lastRenderState, and onResume compares it with a fresh hash so the page is
 * rebuilt only when something changed. RestoreCallback also calls rebuildLayout after a backup
 * import succeeds.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.voip.ChannelLinkClickListener;
import org.telegram.ui.BadgeIconView;

import app.core.AppSettings;
import app.core.BadgeManager;
import app.core.HapticClickListener;
import app.core.PluginRegistry;
import app.core.ThemeColors;
import app.core.ThemeHelper;
import listeners.LongClickListener;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;
import layouts.LinearLayoutFactory;

public final class MainSettingsFragment extends BasePageFragment {
  /**
   * Holds the hash from the last fillContent. onResume treats Integer.MIN_VALUE as "nothing
   * recorded" and skips the check. Before the first render the field is 0; if a rebuild is
   * triggered then, rebuildLayout returns at once because rootLayout is still null.
   */
  public int lastRenderState;

  /**
   * Opens BadgeManager's supporter info dialog for this fragment's account and activity, passing
   * MenuClickRunnable code 4 as the follow-up action.
   */
  public static void showRestoreDialog(MainSettingsFragment mainSettingsFragment) {
    BadgeManager.showSupporterInfoDialog(mainSettingsFragment.currentAccount, mainSettingsFragment.getParentActivity(), new MenuClickRunnable(mainSettingsFragment, 4));
  }

  /**
   * Same follow-up action (code 4) as above, but it opens the activation dialog with null as its
   * third argument.
   */
  public static void showBackupDialog(MainSettingsFragment mainSettingsFragment) {
    BadgeManager.showActivationDialog(mainSettingsFragment.getParentActivity(), mainSettingsFragment.currentAccount, null, new MenuClickRunnable(mainSettingsFragment, 4));
  }

  @Override
  public final String getTitle() {
    return "HerGram Studio";
  }

  @Override
  public final String getSubtitle() {
    // The architecture string is upper-cased, so a value such as arm64-v8a is shown as ARM64-V8A.
    return "Material You 3 · v2.4 · " + AppSettings.getCpuArchitecture().toUpperCase();
  }

  // Хэш настроек, влияющих на содержимое экрана; при его смене экран перестраивается.
  public static int computeStateHash() {
    // Each input is shifted to its own bit range and XORed in. With seed 2, surface mode 1,
    // contrast 1, violet off, no badges and 3 plugins: 62, then ^8 gives 54, then ^64 gives 118,
    // then ^(3<<13) gives 24694. The seed*31 term and large counts can overlap other ranges, so
    // different states can give the same hash.
    int hash = AppSettings.getUiThemeSeed() * 31;
    hash ^= (AppSettings.getUiSurfaceMode() << 3);
    SharedPreferences prefs = AppSettings.getSettingsPrefs();
    hash ^= (prefs.getInt("ui_theme_contrast", 1) << 6);
    hash ^= (AppSettings.isVioletThemeEnabled() ? 1 : 0);
    // The badge list must be loaded before its size is read, or the hash would count an unloaded
    // list.
    BadgeManager.ensureLoaded();
    hash ^= (BadgeManager.allBadges.size() << 9);
    hash ^= (PluginRegistry.countEnabled() << 13);
    return hash;
  }

  @Override
  public final void onResume() {
    super.onResume();
    int hash = computeStateHash();
    // The page is rebuilt only when a render was recorded and the settings changed since then; an
    // unchanged hash keeps the current views and scroll offset.
    if (lastRenderState != Integer.MIN_VALUE && lastRenderState != hash) {
      rebuildLayout();
    }
  }

  public static LinearLayout createStatTile(Context context, ThemeColors colors, String value, String label) {
    // Makes one tile: the value on top in the accent color at 16 dip, and the label below in the
    // secondary color at 11 dip. The left padding is the value returned by CellPrefsWriter.applyRoundedBackground; the other
    // paddings are a fixed 10/6/10 dp.
    LinearLayout tile = LinearLayoutFactory.create(context, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL);
    tile.setPadding(CellPrefsWriter.applyRoundedBackground(colors.surface, 20.0f, tile, 6.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(6.0f), AndroidUtilities.dp(10.0f));

    TextView valueView = CellPrefsWriter.createTextView(context, value);
    MessengerLayouts.styleText(16.0f, colors.accent, Typeface.BOLD, valueView);
    tile.addView(valueView);

    TextView labelView = new TextView(context);
    labelView.setText(label);
    labelView.setTextColor(colors.textSecondary);
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
    tile.addView(labelView);

    return tile;
  }

  @Override
  public final void fillContent(Context context, LinearLayout parent) {
    // The hash is taken before building, so it describes the settings this render reads.
    lastRenderState = computeStateHash();
    ThemeColors colors = AppSettings.loadThemeConfig();

    // Шапка профиля. Имя с версией.
    LinearLayout profileHeader = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
    profileHeader.setPadding(CellPrefsWriter.applyRoundedBackground(colors.headerBackground, 28.0f, profileHeader, 18.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(18.0f));

    BadgeIconView avatar = new BadgeIconView(context, colors.accent, colors.onAccent, 0);
    avatar.setOnClickListener(new HapticClickListener(avatar, 2));
    avatar.setOnLongClickListener(new LongClickListener(this, 5));
    profileHeader.addView(avatar, LayoutParamsFactory.margins(0.0f, 0.0f, 16.0f, 0.0f, 58, 58));

    LinearLayout nameColumn = new LinearLayout(context);
    nameColumn.setOrientation(LinearLayout.VERTICAL);
    TextView nameView = CellPrefsWriter.createTextView(context, "HerGram 2.4");
    MessengerLayouts.styleText(20.0f, colors.onHeader, Typeface.BOLD, nameView);
    nameColumn.addView(nameView);

    String[] THEME_NAMES = {"Авто", "Белая", "Тёмная", "AMOLED"};
    // Clamped to 0..3 so THEME_NAMES can't be indexed out of range: 7 shows "AMOLED" and -1 shows
    // "Авто".
    int surfaceMode = Math.max(0, Math.min(3, AppSettings.getUiSurfaceMode()));
    TextView subtitleView = new TextView(context);
    subtitleView.setText("Material You 3 · " + THEME_NAMES[surfaceMode] + " · " + PluginRegistry.countEnabled() + " плагинов");
    subtitleView.setTextColor(colors.onHeader);
    subtitleView.setAlpha(0.78f);
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
    nameColumn.addView(subtitleView, LayoutParamsFactory.margins(0.0f, 2.0f, 0.0f, 10.0f, -1, -2));

    TextView contactView = new TextView(context);
    contactView.setText("Открыть @example_channel");
    contactView.setTextColor(colors.onAccent);
    contactView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
    contactView.setTypeface(AndroidUtilities.bold());
    contactView.setPadding(AndroidUtilities.dp(14.0f), AndroidUtilities.dp(7.0f), AndroidUtilities.dp(14.0f), AndroidUtilities.dp(7.0f));
    contactView.setBackground(AppSettings.pillBackground(colors.accent));
    contactView.setOnClickListener(new ChannelLinkClickListener(context, 1));

    nameColumn.addView(contactView, LayoutParamsFactory.sized(-2, -2));
    profileHeader.addView(nameColumn, LayoutParamsFactory.weighted(1.0f, 0, -2));
    parent.addView(profileHeader, LayoutParamsFactory.margins(0.0f, 2.0f, 0.0f, 6.0f, -1, -2));

    // Полоса сводной статистики
    ThemeColors statsColors = AppSettings.loadThemeConfig();
    ViewGroup statsLayout = MessengerLayouts.createLinearLayout(context, LinearLayout.HORIZONTAL);

    int minutes = 0;
    try {
      SharedPreferences focusPrefs = AppSettings.getFocusStatsPrefs();
      // The daily reset check runs on the prefs before the *_today counters are read.
      AppSettings.resetDailyStatsIfNeeded(focusPrefs);
      long activeMs = focusPrefs.getLong("active_ms_today", 0L);
      // Time since AppSettings.lastUpdateMillis is added only when that stamp is positive. The
      // max(0, …) stops a clock that moved backwards from lowering the total.
      if (AppSettings.lastUpdateMillis > 0L) {
        activeMs += Math.max(0L, System.currentTimeMillis() - AppSettings.lastUpdateMillis);
      }
      // Truncating division, so 150000 ms shows as "2 м". Any exception in this block leaves the
      // tile at 0.
      minutes = (int) (activeMs / 60000L);
    } catch (Throwable ignored) {
    }
    // Every tile has weight 1, so the four split the row equally; only the last is added without
    // the extra margin arguments.
    statsLayout.addView(createStatTile(context, statsColors, minutes + " м", "Фокус"), LayoutParamsFactory.weighted(0, -2, 1.0f, 0, 0, 6, 0));

    int sent = 0;
    try {
      SharedPreferences focusPrefs = AppSettings.getFocusStatsPrefs();
      AppSettings.resetDailyStatsIfNeeded(focusPrefs);
      sent = focusPrefs.getInt("sent_today", 0);
    } catch (Throwable ignored) {
    }
    statsLayout.addView(createStatTile(context, statsColors, String.valueOf(sent), "Отправлено"), LayoutParamsFactory.weighted(0, -2, 1.0f, 0, 0, 6, 0));

    int pluginsTotal = 0;
    try {
      // The two totals below are read without the daily reset, unlike the *_today counters; a
      // failure shows 0.
      pluginsTotal = AppSettings.getFocusStatsPrefs().getInt("plugins_total", 0);
    } catch (Throwable ignored) {
    }
    statsLayout.addView(createStatTile(context, statsColors, String.valueOf(pluginsTotal), "Плагины"), LayoutParamsFactory.weighted(0, -2, 1.0f, 0, 0, 6, 0));

    int deleted = 0;
    try {
      deleted = AppSettings.getFocusStatsPrefs().getInt("deleted_total", 0);
    } catch (Throwable ignored) {
    }
    statsLayout.addView(createStatTile(context, statsColors, String.valueOf(deleted), "Спасено"), LayoutParamsFactory.weighted(1.0f, 0, -2));
    parent.addView(statsLayout, LayoutParamsFactory.margins(0.0f, 4.0f, 0.0f, 6.0f, -1, -2));

    // Блок 1. Сам клиент
    parent.addView(UiHelper.createHeaderView(context, "Персонализация, плагины и чаты"));
    LinearLayout clientCard = UiHelper.createPaddedLayout(context);
    // In each card every row but the last is added through CellPrefsWriter.addWithDivider, and the last row uses addView
    // directly. The badge here shows enabled over total plugins, for example "3 / 10".
    CellPrefsWriter.addWithDivider(clientCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_extension, "Плагины и макросы", "Свои команды, Unicode-шрифты, калькулятор, AdBlock, шифры", PluginRegistry.countEnabled() + " / " + PluginRegistry.getAll().size(), new MenuClickRunnable(this, 0)), context);
    // Only the low 24 bits are kept, padded to six hex digits, so a color such as 0xFF6750A4 shows
    // as "#6750A4" without its alpha.
    CellPrefsWriter.addWithDivider(clientCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_palette, "Редактор темы и панели", "Material You 3 · Все цвета · 12 аватарок · iOS 26 Glass", String.format("#%06X", ThemeHelper.getMonetAccentColor() & 0xFFFFFF), new MenuClickRunnable(this, 8)), context);
    // A null badge text marks a row that shows no value on its right side.
    CellPrefsWriter.addWithDivider(clientCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_chat_bubble, "Чаты и AyuGram 2.1", "Антиудаление · Анти-реклама · Двойной тап · HD Фото", null, new MenuClickRunnable(this, 9)), context);
    clientCard.addView(UiHelper.createActionRow(context, R.drawable.hergram_ic_shield_person, "Приватность и стриминг", "Призрак · Анонимные истории · Скрытие номера · FLAG_SECURE", null, new MenuClickRunnable(this, 10)));
    parent.addView(clientCard, LayoutParamsFactory.sized(-1, -2));

    // Блок 2. Аккаунт и экосистема
    parent.addView(UiHelper.createHeaderView(context, "Профиль и облако"));
    LinearLayout accountCard = UiHelper.createPaddedLayout(context);
    // This card adds its first row and an explicit divider directly, instead of going through
    // CellPrefsWriter.addWithDivider.
    accountCard.addView(UiHelper.createActionRow(context, R.drawable.hergram_ic_account_circle, "Облачный профиль", "Баннер шапки и градиент имени в Firebase", null, new MenuClickRunnable(this, 11)));
    accountCard.addView(UiHelper.createDivider(context));
    // Loaded again before reading allBadges, so the count doesn't depend on computeStateHash
    // having run first.
    BadgeManager.ensureLoaded();
    int cachedBadgesCount = BadgeManager.allBadges.size();
    // The count is shown only when positive; at 0 the row gets null and shows no value.
    CellPrefsWriter.addWithDivider(accountCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_badge, "Облачные значки", BadgeManager.presetList.size() + " векторных стилей", cachedBadgesCount > 0 ? String.valueOf(cachedBadgesCount) : null, new MenuClickRunnable(this, 12)), context);
    CellPrefsWriter.addWithDivider(accountCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_redeem, "Активировать код значка", "Ввести код доступа для профиля, группы или канала", null, new MenuClickRunnable(this, 1)), context);
    CellPrefsWriter.addWithDivider(accountCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_volunteer_activism, "Значок Саппортера", "Поддержать проект и получить особый значок", null, new MenuClickRunnable(this, 2)), context);
    accountCard.addView(UiHelper.createActionRow(context, R.drawable.hergram_ic_pets, "Котики HerMax", "Коллекция талисманов клиента", null, new MenuClickRunnable(this, 3)));
    parent.addView(accountCard, LayoutParamsFactory.sized(-1, -2));

    // Блок 3. Архив и бэкап
    parent.addView(UiHelper.createHeaderView(context, "Резервная копия"));
    LinearLayout backupCard = UiHelper.createPaddedLayout(context);
    // BackupRunnable receives the context; code 0 is the export row and code 1 the restore row.
    CellPrefsWriter.addWithDivider(backupCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_link, "Экспорт всего профиля (HERBACKUP)", "Тема, все фичи и ваши плагины в одной строке", "Копия", new BackupRunnable(this, context, 0)), context);
    backupCard.addView(UiHelper.createActionRow(context, R.drawable.hergram_ic_tune, "Восстановить профиль из строки", "Вставить код HERBACKUP:... с другого устройства", "Вставить", new BackupRunnable(this, context, 1)));
    parent.addView(backupCard, LayoutParamsFactory.sized(-1, -2));

    // Блок 4. Служебное
    parent.addView(UiHelper.createHeaderView(context, "О клиенте"));
    LinearLayout bottomCard = UiHelper.createPaddedLayout(context);
    // MenuClickRunnable codes 5, 6 and 7 serve this card; codes 0–3 and 8–12 serve the cards
    // above, and code 4 is the dialog follow-up.
    CellPrefsWriter.addWithDivider(bottomCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_info, "Проверить обновления", "Автовыбор сборки: 64-bit, 32-bit или Universal", "v2.4", new MenuClickRunnable(this, 5)), context);
    CellPrefsWriter.addWithDivider(bottomCard, UiHelper.createActionRow(context, R.drawable.hergram_ic_campaign, "Официальный канал", "Релизы, коды на значки и плагины", "@example_channel", new MenuClickRunnable(this, 6)), context);
    bottomCard.addView(UiHelper.createActionRow(context, R.drawable.hergram_ic_person, "Разработчик", "Автор и поддержка проекта", "@example_dev", new MenuClickRunnable(this, 7)));
    parent.addView(bottomCard, LayoutParamsFactory.sized(-1, -2));

    parent.addView(UiHelper.createCaptionView(context, "HerGram 2.4 · @example_dev · @example_channel"));
  }

  /**
   * The bundle is passed through unchanged to BasePageFragment.
   */
  public MainSettingsFragment(Bundle bundle) {
    super(bundle);
  }
}
