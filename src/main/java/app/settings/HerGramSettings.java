/*
 * Builds the scrollable "Чаты и фишки" settings page as four stacked cards of switch, action,
 * segmented and slider rows. Each row is seeded from the current stored value and handed a
 * listener that reacts to changes. fillContent runs top to bottom on each build, reading
 * AppSettings preferences, the theme colours and the DeletedMessages store, so the counts and
 * states shown are a snapshot taken at that moment. Four switches use ToggleDispatcher bound to
 * this fragment, and their keys match the static setters, which pass the new flag to CellPrefsWriter.writeBoolean and then
 * post a NotificationCenter event on the fragment's account. All other rows report through
 * numbered IntTagListener, ArchiveActionRunnable or DispatchRunnable objects.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;

import app.changelog.DispatchRunnable;
import app.changelog.IntTagListener;
import app.core.AppSettings;
import app.core.DeletedMessages;
import app.core.ThemeColors;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;

/**
 * Экран «Чаты и фишки».
 */
public final class HerGramSettings extends BasePageFragment {
    public HerGramSettings(Bundle args) { super(args); }

    @Override public final String getTitle() { return "Чаты и фишки"; }

    @Override public final String getSubtitle() {
        return "AyuGram · Анти-реклама · Комфорт";
    }

    /**
     * Static, with the fragment passed in, so a callback that holds only the fragment can call it.
     * The fragment supplies currentAccount, so dialogFiltersUpdated reaches only that account's
     * observers. The key chat_hide_all_tab is the one the last ToggleDispatcher switch of the
     * third card reads to show its state.
     */
    public static void setHideAllTabEnabled(HerGramSettings self, boolean enabled) {
        CellPrefsWriter.writeBoolean("chat_hide_all_tab", enabled);
        NotificationCenter.getInstance(self.currentAccount).postNotificationName(NotificationCenter.dialogFiltersUpdated);
    }

    /**
     * Same pattern, with storiesUpdated; ui_hide_stories is read by the first switch of the third
     * card.
     */
    public static void setHideStoriesEnabled(HerGramSettings self, boolean enabled) {
        CellPrefsWriter.writeBoolean("ui_hide_stories", enabled);
        NotificationCenter.getInstance(self.currentAccount).postNotificationName(NotificationCenter.storiesUpdated);
    }

    /**
     * Posts the general updateInterfaces event with argument 0 instead of a dedicated one, and
     * setShowSecondsEnabled below does the same for chat_show_seconds.
     */
    public static void setAntiDeleteGrayEnabled(HerGramSettings self, boolean enabled) {
        CellPrefsWriter.writeBoolean("chat_anti_delete_gray", enabled);
        NotificationCenter.getInstance(self.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    public static void setShowSecondsEnabled(HerGramSettings self, boolean enabled) {
        CellPrefsWriter.writeBoolean("chat_show_seconds", enabled);
        NotificationCenter.getInstance(self.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    /**
     * Index-aligned with inputLineLabels: segment i shows inputLineLabels[i] and stands for
     * inputLineOptions[i], so a stored 0 appears as the «Авто» segment. Both arrays must keep the
     * same length and order, or the lookup in fillContent highlights the wrong label.
     */
    public static final int[] inputLineOptions = {4, 6, 10, 16, 0};
    public static final String[] inputLineLabels = {"4", "6", "10", "16", "Авто"};

    @Override
    public final void fillContent(Context ctx, LinearLayout root) {
        // Loaded once per build and used for both hand-styled section titles.
        ThemeColors colors = AppSettings.loadThemeConfig();

        root.addView(UiHelper.createHeaderView(ctx, "Эксклюзивные функции HerGram"));
        LinearLayout expCard = UiHelper.createPaddedLayout(ctx);
        TextView doubleTapTitle = CellPrefsWriter.createTextView(ctx, "Двойное нажатие по сообщению");
        MessengerLayouts.styleText(12.5f, colors.textColor, Typeface.BOLD, doubleTapTitle);
        // The trailing -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT values.
        expCard.addView(doubleTapTitle, LayoutParamsFactory.margins(4, 8, 4, 6, -1, -2));
        // The stored feat_double_tap_action value is passed directly as the selected position
        // among the three labels, 0 if never stored. It is not clamped here, so it must stay
        // within 0..2.
        expCard.addView(new SegmentedControl(ctx, new String[]{"Реакция", "Ответ", "Копия"},
                AppSettings.getSettingsPrefs().getInt("feat_double_tap_action", 0),
                new IntTagListener(11)), LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        expCard.addView(UiHelper.createDivider(ctx));
        // Every row except the last of a card goes through CellPrefsWriter.addWithDivider with the context, while each
        // card's closing row uses plain addView. Keep that split when adding or reordering rows.
        CellPrefsWriter.addWithDivider(expCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_shield_person,
                "Блокировка рекламы в каналах", "Полностью вырезает рекламные посты Sponsored Telegram",
                AppSettings.shouldHideSponsoredAds(), new IntTagListener(13)), ctx);
        CellPrefsWriter.addWithDivider(expCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_graphic_eq,
                "Защита ГС от датчика уха", "Голосовые не гасят экран и не переходят в разговорный динамик",
                AppSettings.getSettingsPrefs().getBoolean("feat_disable_proximity", false),
                new IntTagListener(17)), ctx);
        CellPrefsWriter.addWithDivider(expCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_image,
                "Фото в HD качестве (95%)", "Меньше сжатия при отправке фотографий в чаты",
                AppSettings.getSettingsPrefs().getBoolean("feat_hd_photo", false),
                new IntTagListener(18)), ctx);
        expCard.addView(UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_send,
                "Беззвучная отправка по умолчанию", "Отправляет сообщения без звука уведомления у получателя",
                AppSettings.getSettingsPrefs().getBoolean("feat_silent_send_default", false),
                new IntTagListener(19)));
        root.addView(expCard, LayoutParamsFactory.sized(-1, -2));

        root.addView(UiHelper.createHeaderView(ctx, "AyuGram 2.1 — Удалённые и правки"));
        LinearLayout ayuCard = UiHelper.createPaddedLayout(ctx);
        // The store is loaded before deletedIds is read. The Set captured here is reused by the
        // reset row below, and its size now fills the subtitle: for example, 3 stored ids give "(3
        // шт.)".
        DeletedMessages.loadDeletedData();
        final Set<?> deletedIds = DeletedMessages.deletedIds;
        CellPrefsWriter.addWithDivider(ayuCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_visibility,
                "Антиудаление сообщений", "Сохранять удалённые сообщения (" + deletedIds.size() + " шт.)",
                AppSettings.isAntiDeleteEnabled(),
                new IntTagListener(20)), ctx);
        // The default here is true, so the switch shows on before chat_anti_delete_gray is ever
        // written. ToggleDispatcher index 1 ties this row to the static setters above.
        CellPrefsWriter.addWithDivider(ayuCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_format_paint,
                "Серый стиль для удалённых", "Приглушённый цвет с пометкой «удалено»",
                AppSettings.getSettingsPrefs().getBoolean("chat_anti_delete_gray", true),
                new ToggleDispatcher(this, 1)), ctx);
        CellPrefsWriter.addWithDivider(ayuCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_campaign,
                "Уведомление при удалении", "Мгновенно показывает кто удалил сообщение",
                AppSettings.getSettingsPrefs().getBoolean("chat_toast_on_delete", true),
                new IntTagListener(22)), ctx);
        CellPrefsWriter.addWithDivider(ayuCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_history,
                "История правок + Diff", "Сохраняет прошлые версии и подсвечивает изменения",
                AppSettings.getSettingsPrefs().getBoolean("chat_edit_history", true),
                new IntTagListener(23)), ctx);
        CellPrefsWriter.addWithDivider(ayuCard, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_tune,
                "Плавная анимация изменений", "Мягкий морфинг пузыря при редактировании (420 мс)",
                AppSettings.getSettingsPrefs().getBoolean("chat_smooth_edits", true),
                new IntTagListener(24)), ctx);
        ayuCard.addView(UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_info,
                "Счётчик правок в подписи", "Показывает (2) в строке времени, если есть история",
                AppSettings.getSettingsPrefs().getBoolean("chat_show_edit_count", true),
                new IntTagListener(21)));

        // Archive of deleted message texts
        DeletedMessages.loadDeletedData();
        // deletedLog is counted separately from deletedIds. Its size drives both the badge text
        // and the subtitle, and 0 selects the empty-archive hint.
        final int deletedTextCount = DeletedMessages.deletedLog.size();
        ayuCard.addView(UiHelper.createDivider(ctx));
        ayuCard.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_chat_bubble,
                "Архив удалённых",
                deletedTextCount == 0 ? "Пусто · тексты появятся после удаления"
                        : "Открыть список и скопировать сообщения",
                String.valueOf(deletedTextCount),
                new ArchiveActionRunnable(this, 1)));

        // Archive reset row, shown only when something is stored
        DeletedMessages.loadDeletedData();
        // The reset row appears when either store holds something. For example, 0 ids and 2 logged
        // texts still show it, with the badge "0 шт.", because the badge counts deletedIds, not
        // the log. When both are empty, the card ends at the archive row.
        if (!deletedIds.isEmpty() || deletedTextCount > 0) {
            ayuCard.addView(UiHelper.createDivider(ctx));
            DeletedMessages.loadDeletedData();
            // Unlike the archive row's ArchiveActionRunnable, this DispatchRunnable also receives
            // the context.
            ayuCard.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_delete,
                    "Очистить архив удалённых", "Сбросить сохранённые пометки из кеша",
                    deletedIds.size() + " шт.", new DispatchRunnable(17, this, ctx)));
        }
        root.addView(ayuCard, LayoutParamsFactory.sized(-1, -2));

        root.addView(UiHelper.createHeaderView(ctx, "Удобство и отображение"));

        LinearLayout card = UiHelper.createPaddedLayout(ctx);
        // One of the four ToggleDispatcher rows; its key ui_hide_stories is the same one
        // setHideStoriesEnabled passes to CellPrefsWriter.writeBoolean.
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_visibility_off,
                "Скрыть истории сверху", "Убирает полосу сторис в списке чатов",
                AppSettings.getSettingsPrefs().getBoolean("ui_hide_stories", false),
                new ToggleDispatcher(this, 2)), ctx);
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_campaign,
                "Отключить переход к следующему каналу", "Не переключает канал при свайпе вверх в конце ленты",
                AppSettings.getSettingsPrefs().getBoolean("chat_disable_next_channel", false),
                new IntTagListener(25)), ctx);
        // Shares chat_show_seconds with setShowSecondsEnabled. The default false means times show
        // without seconds until the key is written.
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_history,
                "Показывать секунды в сообщениях", "Точное время отправки (например 14:25:09)",
                AppSettings.getSettingsPrefs().getBoolean("chat_show_seconds", false),
                new ToggleDispatcher(this, 3)), ctx);
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_shield_person,
                "Подтверждение звонка", "Спрашивать перед началом аудио- или видеозвонка",
                AppSettings.getSettingsPrefs().getBoolean("chat_confirm_calls", false),
                new IntTagListener(26)), ctx);
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_person,
                "Показывать ID в профиле", "Быстрое копирование ID людей, групп и каналов",
                AppSettings.getSettingsPrefs().getBoolean("profile_show_peer_id", true),
                new IntTagListener(27)), ctx);
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_link,
                "Очистка ссылок (CleanLink)", "Удаляет utm_*, fbclid, igsh и si= при открытии",
                AppSettings.getSettingsPrefs().getBoolean("chat_clean_links", true),
                new IntTagListener(28)), ctx);
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_star,
                "Серии переписки (Streaks)", "Считает дни общения без задержки интерфейса",
                AppSettings.getSettingsPrefs().getBoolean("social_streaks", true),
                new IntTagListener(12)), ctx);
        // Shares chat_hide_all_tab with setHideAllTabEnabled, the only setter that posts
        // dialogFiltersUpdated.
        CellPrefsWriter.addWithDivider(card, UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_tab,
                "Скрыть вкладку «Все чаты»", "Оставляет только пользовательские папки",
                AppSettings.getSettingsPrefs().getBoolean("chat_hide_all_tab", false),
                new ToggleDispatcher(this, 0)), ctx);
        card.addView(UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_info,
                "Скрыть приветственный баннер канала", "Не показывать всплывающую плашку при запуске",
                AppSettings.getSettingsPrefs().getBoolean("ui_disable_welcome_banner", true),
                new IntTagListener(14)));
        root.addView(card, LayoutParamsFactory.sized(-1, -2));

        // Поле ввода: потолок авто-роста и размер текста самого поля.
        root.addView(UiHelper.createHeaderView(ctx, "Поле ввода сообщений"));
        ViewGroup lines = UiHelper.createPaddedLayout(ctx);
        // Styled by hand with bold, 12.5 dip and the theme text colour, matching the size and
        // colour of the double-tap title built through CellPrefsWriter.createTextView and MessengerLayouts.styleText.
        TextView linesHdr = new TextView(ctx);
        linesHdr.setText("Максимум видимых строк");
        linesHdr.setTextColor(colors.textColor);
        linesHdr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
        linesHdr.setTypeface(AndroidUtilities.bold());
        lines.addView(linesHdr, LayoutParamsFactory.margins(4, 8, 4, 6, -1, -2));

        // The default of 6 matches the fallback index 1, so a fresh install highlights «6». The
        // loop stops at the first equal option. A stored value not in inputLineOptions, such as 8,
        // leaves the index at 1 and shows «6», and nothing here rewrites the stored 8.
        int currentLines = AppSettings.getSettingsPrefs().getInt("chat_input_lines", 6);
        int selectedLineIdx = 1;
        for (int i = 0; i < inputLineOptions.length; i++) {
            if (inputLineOptions[i] == currentLines) { selectedLineIdx = i; break; }
        }
        lines.addView(new SegmentedControl(ctx, inputLineLabels, selectedLineIdx,
                new IntTagListener(15)), LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        lines.addView(UiHelper.createDivider(ctx));

        // The size is stored as a float, but the slider takes an int between 14 and 22, so
        // Math.round converts it: 17.5 becomes 18 and 17.4 becomes 17. The bounds are not applied
        // to the stored value here, so an out-of-range float reaches the slider as is.
        float currentSp = AppSettings.getSettingsPrefs().getFloat("chat_input_sp", 18f);
        lines.addView(new LabeledSlider(ctx, "Размер шрифта ввода", 14, 22,
                Math.round(currentSp), " sp",
                new IntTagListener(16)));
        root.addView(lines, LayoutParamsFactory.sized(-1, -2));
    }
}
