/*
 * Keeps earlier texts of edited messages in a process-wide map keyed by
 * "account:dialogId:messageId" and shows them in a dialog. Every entry point first calls
 * loadFromFile, which fills the map from a JSON file once per process. addVersion appends to a
 * message's list while holding that list's lock, then queues a task on the global queue.
 * showHistoryDialog copies one message's list into a HistoryListBuilder, which rebuilds when the
 * diff toggle flips, and appendDiffWord is the span helper that builder uses.
 */
package app.core;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.TextStyler;
import org.telegram.ui.Wallet.WalletEventTask;

import app.ui.LayoutParamsFactory;


import tasks.ChoiceClickListener;

public abstract class EditHistory {
    /**
     * Each list is ordered oldest first, and addVersion changes a list only while holding that
     * list's monitor.
     */
    public static final java.util.concurrent.ConcurrentHashMap<String, java.util.List<EditVersion>> versionsByKey = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Set before the file is read, so a failed or partial load is never retried in the same
     * process.
     */
    public static volatile boolean loaded = false;

    /**
     * Empty or null words add nothing, not even a separator, which drops the empty tokens that
     * splitting produces for empty text or text with leading whitespace.
     */
    public static void appendDiffWord(SpannableStringBuilder builder, String word, int foreground, int background, boolean strike) {
        if (TextUtils.isEmpty(word)) {
            return;
        }

        if (builder.length() > 0) {
            builder.append(" ");
        }
        int start = builder.length();
        builder.append(word);
        int end = builder.length();
        // Exclusive spans, so text appended later does not take on this word's styling; the
        // strikethrough marks removed words.
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        builder.setSpan(new ForegroundColorSpan(foreground), start, end, flags);
        builder.setSpan(new BackgroundColorSpan(background), start, end, flags);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        if (strike) {
            builder.setSpan(new StrikethroughSpan(), start, end, flags);
        }
    }

    public static void addVersion(int account, long dialogId, String oldText, int messageId) {
        // Does nothing when the chat_edit_history setting is off; the setting defaults to on.
        if (!AppSettings.getSettingsPrefs().getBoolean("chat_edit_history", true)) return;
        if (messageId <= 0 || TextUtils.isEmpty(oldText)) return;
        loadFromFile();
        String key = account + ":" + dialogId + ":" + messageId;
        // computeIfAbsent creates the list atomically, so two first edits of the same message
        // share one list.
        java.util.List<EditVersion> list = versionsByKey.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (list) {
            // Only a repeat of the newest stored text is skipped; an older text that comes back is
            // stored again. Past 30 entries the oldest is dropped, so the list keeps the last 30
            // texts.
            if (!list.isEmpty() && oldText.equals(list.get(list.size() - 1).text)) return; // Skip duplicates
            list.add(new EditVersion(oldText, System.currentTimeMillis()));
            if (list.size() > 30) list.remove(0); // Max 30 versions per message
        }
        Utilities.globalQueue.postRunnable(new WalletEventTask(11));
    }

    public static int getVersionCount(org.telegram.messenger.MessageObject msg) {
        if (msg == null) return 0;
        loadFromFile();
        String key = msg.currentAccount + ":" + msg.getDialogId() + ":" + msg.getId();
        java.util.List<EditVersion> list = versionsByKey.get(key);
        return list != null ? list.size() : 0;
    }

    public static synchronized void loadFromFile() {
        if (loaded) return;
        loaded = true;
        try {
            // The file is one JSON object mapping each key to an array of {"t": text, "d":
            // millis}. A missing field reads as empty text or as time 0.
            java.io.File file = new java.io.File(org.telegram.messenger.ApplicationLoader.applicationContext.getFilesDir(), "hergram_edit_history.json");
            if (!file.exists()) return;
            byte[] bytes = new byte[(int) file.length()];
            try (java.io.FileInputStream is = new java.io.FileInputStream(file)) {
                int len = is.read(bytes);
                if (len <= 0) return;
                JSONObject json = new JSONObject(new String(bytes, 0, len, java.nio.charset.StandardCharsets.UTF_8));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray entries = json.optJSONArray(key);
                    // Values that are not arrays, items that are not objects and lists that end up
                    // empty are skipped. put replaces any list already in the map under the same
                    // key.
                    if (entries == null) continue;
                    ArrayList<EditVersion> list = new ArrayList<>();
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.optJSONObject(i);
                        if (entry != null) {
                            list.add(new EditVersion(entry.optString("t", ""), entry.optLong("d", 0)));
                        }
                    }
                    if (!list.isEmpty()) versionsByKey.put(key, list);
                }
            }
        } catch (Throwable ignored) {}
    }

    public static boolean hasHistory(org.telegram.messenger.MessageObject msg) {
        return getVersionCount(msg) > 0;
    }

    public static void showHistoryDialog(Activity parentActivity, org.telegram.messenger.MessageObject msg) {
        if (parentActivity == null || msg == null) return;

        int account = msg.currentAccount;
        long dialogId = msg.getDialogId();
        int messageId = msg.getId();
        loadFromFile();
        String key = account + ":" + dialogId + ":" + messageId;
        java.util.List<EditVersion> sourceVersions = versionsByKey.get(key);
        // The dialog works on a copy, taken under the list's lock, so versions added while it is
        // open do not change the list the builder walks.
        java.util.ArrayList<EditVersion> versions = new java.util.ArrayList<>();
        if (sourceVersions != null) {
            synchronized (sourceVersions) {
                versions.addAll(sourceVersions);
            }
        }

        ThemeColors theme = AppSettings.loadThemeConfig();
        int color_accent = theme.accentColor;
        int color_danger = theme.diffColor;

        // The newest version is compared with this text; a missing message body counts as empty
        // text.
        String currentText = (msg.messageOwner != null && msg.messageOwner.message != null) ? msg.messageOwner.message : "";

        Dialog dialog = new Dialog(parentActivity);
        // Feature 1 is FEATURE_NO_TITLE, and the transparent background means the window draws no
        // title bar or default background of its own.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = MessengerLayouts.createLinearLayout(parentActivity, LinearLayout.VERTICAL);
        int color_bg = theme.surfaceColor;
        root.setPadding(CellPrefsWriter.applyRoundedBackground(color_bg, 26f, root, 18f), dp(18f), dp(18f), dp(16f));

        LinearLayout header = new  LinearLayout(parentActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        TextView title = new TextView(parentActivity);
        title.setText("История изменений (" + versions.size() + ")");
        int color_text = theme.textColor;
        MessengerLayouts.styleText(17f, color_text, Typeface.BOLD, title);
        header.addView(title, LayoutParamsFactory.weighted(1f, 0, -2));

        // Diff starts on. The toggle's listener gets this array together with the builder, so a
        // click can flip the flag and rerun the list.
        boolean[] diffEnabled = {true};
        TextView diffToggle = new TextView(parentActivity);
        diffToggle.setText("Diff: ВКЛ");
        diffToggle.setTextColor(color_danger);
        diffToggle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        diffToggle.setTypeface(org.telegram.messenger.AndroidUtilities.bold());
        diffToggle.setPadding(dp(10f), dp(5f), dp(10f), dp(5f));
        diffToggle.setBackground(AppSettings.pillBackground(color_accent));
        header.addView(diffToggle);

        root.addView(header, LayoutParamsFactory.margins(0, 0, 0, 12, -1, -2));

        ScrollView scroll = new ScrollView(parentActivity);
        LinearLayout listContainer = MessengerLayouts.createLinearLayout(parentActivity, LinearLayout.VERTICAL);

        HistoryListBuilder rebuildList = new HistoryListBuilder(listContainer, parentActivity, theme, currentText, versions, diffEnabled);
        // Built once, before the dialog is shown, so the list is already filled when it first
        // appears.
        rebuildList.run();

        diffToggle.setOnClickListener(new ChoiceClickListener(diffEnabled, diffToggle, theme, rebuildList, 17));
        scroll.addView(listContainer);
        root.addView(scroll, LayoutParamsFactory.margins(0, 0, 0, 10, -1, 320f));

        TextView closeBtn = new TextView(parentActivity);
        closeBtn.setText("Закрыть");
        TextStyler.applyStyle(closeBtn, color_danger, Typeface.BOLD, 14f, Gravity.CENTER);
        closeBtn.setBackground(AppSettings.pillBackground(color_accent));
        closeBtn.setOnClickListener(new DismissClickListener(dialog, 3));
        root.addView(closeBtn, LayoutParamsFactory.sized(-1, 40));

        // The root starts transparent at 93% scale and, after show, grows to full size over 260 ms
        // with a slight overshoot.
        root.setAlpha(0f);
        root.setScaleX(0.93f);
        root.setScaleY(0.93f);
        dialog.setContentView(root, new ViewGroup.LayoutParams(dp(324f), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(260).setInterpolator(new OvershootInterpolator(1.05f)).start();
    }
}
