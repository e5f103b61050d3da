/*
 * Either exports a backup to the clipboard (action 0) or opens an input dialog for a restore code
 * (any other action). The export collects the exported theme string, feature flags read from the
 * settings preferences and the plugin list into one JSONObject, then UTF-8 encodes it, Base64
 * encodes it and adds the "HERBACKUP:" prefix. Restoring is left to RestoreCallback, which
 * receives the text typed into the dialog.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.AppSettings;
import app.core.PluginRegistry;
import app.core.ThemeHelper;
import app.ui.UiHelper;

/**
 * Runnable-обработчик «Создать бэкап» / «Восстановить».
 *
 * action = 0 → собирает JSON с темой, настройками и плагинами, кодирует Base64
 *     с префиксом «HERBACKUP:» и копирует в буфер обмена.
 *     Уведомление: «Полный бэкап скопирован».
 * else → открывает диалог ввода кода восстановления; введённый код
 *     передаётся в {@link RestoreCallback}.
 */
public final class BackupRunnable implements Runnable {
    public final MainSettingsFragment host;
    public final Context context;
    public final int action;

    public BackupRunnable(MainSettingsFragment host, Context context, int action) {
        this.host = host;
        this.context = context;
        this.action = action;
    }

    @Override public void run() {
        switch (action) {
            case 0: {
                // Full backup — collect ALL features into single ASCII blob
                String backup;
                // Any Throwable while building or encoding lands in the catch below, so the copy
                // step always has a string to put on the clipboard.
                try {
                    JSONObject json = new JSONObject();
                    json.put("v", 24);
                    json.put("theme", ThemeHelper.exportThemeString());
                    json.put("noAds", AppSettings.shouldHideSponsoredAds());
                    // Each preference read supplies its own default for a missing key; toastDel,
                    // antiDelGray and editHist default to true, the others to false or 0.
                    json.put("noProx", AppSettings.getSettingsPrefs().getBoolean("feat_disable_proximity", false));
                    json.put("dtap", AppSettings.getSettingsPrefs().getInt("feat_double_tap_action", 0));
                    json.put("hdPhoto", AppSettings.getSettingsPrefs().getBoolean("feat_hd_photo", false));
                    json.put("ghostStories", AppSettings.isGhostStoriesEnabled());
                    json.put("silentSend", AppSettings.getSettingsPrefs().getBoolean("feat_silent_send_default", false));
                    json.put("toastDel", AppSettings.getSettingsPrefs().getBoolean("chat_toast_on_delete", true));
                    json.put("font", AppSettings.getSettingsPrefs().getInt("plugin_active_font", 0));
                    json.put("hideStories", AppSettings.getSettingsPrefs().getBoolean("ui_hide_stories", false));
                    json.put("noNextCh", AppSettings.getSettingsPrefs().getBoolean("chat_disable_next_channel", false));
                    json.put("sec", AppSettings.getSettingsPrefs().getBoolean("chat_show_seconds", false));
                    json.put("stealth", AppSettings.isStealthReadEnabled());
                    json.put("hideTyp", AppSettings.getSettingsPrefs().getBoolean("privacy_hide_typing", false));
                    json.put("antiDel", AppSettings.isAntiDeleteEnabled());
                    json.put("antiDelGray", AppSettings.getSettingsPrefs().getBoolean("chat_anti_delete_gray", true));
                    json.put("editHist", AppSettings.getSettingsPrefs().getBoolean("chat_edit_history", true));
                    // The plugin list goes in as a JSONArray of each plugin's JSON.
                    json.put("plugins", new JSONArray(PluginRegistry.toJsonString()));
                    // URL_SAFE swaps "+" and "/" for "-" and "_", NO_PADDING drops trailing "=",
                    // and NO_WRAP keeps one line; for example the 2-byte JSON "{}" becomes 3
                    // characters instead of 4 with padding.
                    backup = "HERBACKUP:" + Base64.encodeToString(
                            json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                } catch (Throwable ignored) { backup = ThemeHelper.exportThemeString(); }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                        android.content.Context.CLIPBOARD_SERVICE);
                // With no clipboard service nothing is copied, but the "copied" message below is
                // still shown.
                if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("HerGram Backup", backup));
                BulletinFactory.of(host).Q(R.raw.info, 36, "Полный бэкап скопирован").j();
                break;
            }
            default: {
                // A new RestoreCallback is made for each dialog; the dialog opens with an empty
                // initial value and "HERBACKUP:..." as hint text.
                RestoreCallback callback = new RestoreCallback(host);
                UiHelper.showInputDialog(context,
                        "Восстановление HerGram",
                        "Вставьте код HERBACKUP:...", "",
                        "HERBACKUP:...", "Применить", callback);
                break;
            }
        }
    }
}
