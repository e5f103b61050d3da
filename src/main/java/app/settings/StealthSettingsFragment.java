/*
 * Builds the privacy settings page as four groups of switch rows, each added to the caller's
 * container under its own header in a fixed order. Every switch takes its starting state from
 * AppSettings or its shared preferences when fillContent runs, so the page shows stored values
 * only as of that build. Each switch gets a listener chosen by an integer code. The master ghost
 * switch and the screenshot switch use PrivacyToggleListener with this fragment, and the other
 * options use SettingsActionHandler codes 0 to 5 or IntTagListener code 29.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.messenger.R;
import org.telegram.ui.Cells.CellPrefsWriter;

import app.changelog.IntTagListener;
import app.core.AppSettings;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;

public final class StealthSettingsFragment extends BasePageFragment {

    /**
     * Title and subtitle are fixed Russian strings written in the code, not string resources.
     */
    @Override
    public final String getTitle() { return "Приватность"; }
    @Override
    public final String getSubtitle() { return "Призрак · Анонимные истории · Защита экрана"; }

    public StealthSettingsFragment(android.os.Bundle args) { super(args); }

    /**
     * The master switch shows on only when stealth read, hidden typing, hidden voice listening and
     * ghost stories are all on. If typing is hidden but stories are still viewed normally, it
     * shows off. Preference keys that were never written count as false.
     */
    @Override
    public final void fillContent(Context context, LinearLayout container) {
        // Category 1: Stealth global
        boolean stealthOn = AppSettings.isStealthReadEnabled()
                && AppSettings.getSettingsPrefs().getBoolean("privacy_hide_typing", false)
                && AppSettings.getSettingsPrefs().getBoolean("privacy_hide_voice_listen", false)
                && AppSettings.isGhostStoriesEnabled();
        container.addView(UiHelper.createHeaderView(context, "Быстрый режим"));
        ViewGroup quickGroup = UiHelper.createPaddedLayout(context);
        // Unlike the per-option rows, this listener gets a reference to the fragment, with code 0
        // to tell it apart from the screenshot switch, which uses code 1.
        quickGroup.addView(UiHelper.createSwitchRow(context, R.drawable.hergram_ic_visibility_off,
                "Полный режим Призрака",
                "Включает разом нечиталку, скрытие набора, ГС и историй",
                stealthOn, new PrivacyToggleListener(this, 0)));
        // The values -1 and -2 are the Android constants ViewGroup.LayoutParams.MATCH_PARENT and
        // WRAP_CONTENT, so each group fills the width and wraps its height.
        container.addView(quickGroup, LayoutParamsFactory.sized(-1, -2));

        // Category 2: Stealth read
        container.addView(UiHelper.createHeaderView(context, "Режим невидимки (Нечиталка)"));
        LinearLayout stealthReadGroup = UiHelper.createPaddedLayout(context);
        
        // Only the stealth read row uses IntTagListener, with code 29. Its starting state comes
        // from AppSettings.isStealthReadEnabled rather than a raw preference key.
        CellPrefsWriter.addWithDivider(stealthReadGroup,
                UiHelper.createSwitchRow(context, R.drawable.hergram_ic_visibility_off,
                        "Не читать сообщения",
                        "Собеседник не увидит две галочки при открытии чата",
                        AppSettings.isStealthReadEnabled(), new IntTagListener(29)),
                context);

        // Each SettingsActionHandler code must stay paired with the setting its row reads for its
        // starting state. Here 0 is ghost stories, 1 hide_typing, 2 hide_voice_listen, 3
        // confirm_stickers, 4 hide_phone and 5 hide_username.
        CellPrefsWriter.addWithDivider(stealthReadGroup,
                UiHelper.createSwitchRow(context, R.drawable.hergram_ic_looks,
                        "Анонимный просмотр историй",
                        "Не отправляет серверу отметку о просмотре чужих сторис",
                        AppSettings.isGhostStoriesEnabled(), new SettingsActionHandler(0)),
                context);

        CellPrefsWriter.addWithDivider(stealthReadGroup,
                UiHelper.createSwitchRow(context, R.drawable.hergram_ic_keyboard,
                        "Скрывать статус «печатает…»",
                        "Блокирует отправку индикатора набора текста и записи",
                        AppSettings.getSettingsPrefs().getBoolean("privacy_hide_typing", false), new SettingsActionHandler(1)),
                context);

        CellPrefsWriter.addWithDivider(stealthReadGroup,
                UiHelper.createSwitchRow(context, R.drawable.hergram_ic_visibility,
                        "Скрывать прослушивание ГС и кружков",
                        "Метка прослушивания не отправляется на сервер",
                        AppSettings.getSettingsPrefs().getBoolean("privacy_hide_voice_listen", false), new SettingsActionHandler(2)),
                context);

        // The last row in each group is added with plain addView, while the rows before it go
        // through CellPrefsWriter.addWithDivider.
        stealthReadGroup.addView(UiHelper.createSwitchRow(context, R.drawable.hergram_ic_chat_bubble,
                "Подтверждать отправку стикеров",
                "Запрашивает подтверждение перед случайной отправкой",
                AppSettings.getSettingsPrefs().getBoolean("privacy_confirm_stickers", false), new SettingsActionHandler(3)));
        container.addView(stealthReadGroup, LayoutParamsFactory.sized(-1, -2));
        // The caption is added to the outer container after the group, so it sits outside the
        // padded layout.
        container.addView(UiHelper.createCaptionView(context, "Быстрый переключатель «Невидимка» также доступен в меню списка чатов."));

        // Category 3: Profile hiding
        container.addView(UiHelper.createHeaderView(context, "Режим стримера"));
        LinearLayout streamerGroup = UiHelper.createPaddedLayout(context);
        CellPrefsWriter.addWithDivider(streamerGroup,
                UiHelper.createSwitchRow(context, R.drawable.hergram_ic_shield_person,
                        "Скрывать номер телефона",
                        "Маскирует ваш номер в настройках и меню",
                        AppSettings.getSettingsPrefs().getBoolean("privacy_hide_phone", false), new SettingsActionHandler(4)),
                context);

        streamerGroup.addView(UiHelper.createSwitchRow(context, R.drawable.hergram_ic_person,
                "Скрывать @username",
                "Заменяет ваш логин на звёздочки в профиле",
                AppSettings.getSettingsPrefs().getBoolean("privacy_hide_username", false), new SettingsActionHandler(5)));
        container.addView(streamerGroup, LayoutParamsFactory.sized(-1, -2));

        // Category 4: Screen Security
        container.addView(UiHelper.createHeaderView(context, "Защита экрана"));
        ViewGroup screenGroup = UiHelper.createPaddedLayout(context);
        // The screenshot switch reads privacy_block_screenshots directly, and its listener also
        // receives this fragment.
        screenGroup.addView(UiHelper.createSwitchRow(context, R.drawable.hergram_ic_blur_on,
                "Запретить скриншоты",
                "Включает системный FLAG_SECURE и скрывает превью в недавних",
                AppSettings.getSettingsPrefs().getBoolean("privacy_block_screenshots", false), new PrivacyToggleListener(this, 1)));
        container.addView(screenGroup, LayoutParamsFactory.sized(-1, -2));
    }
}
