/*
 * Records deleted messages in two process-wide synchronized collections: an insertion-ordered set
 * of keys, and an ordered log of entries holding chat, sender and text. loadDeletedData fills both
 * lazily from JSON files in the app files directory, and every other method calls it first. After
 * each change, a task with code 9 is posted to the global queue. Keys come from buildKey, and both
 * collections drop their oldest items when they pass their caps. showDeletedLogDialog presents the
 * log with a clear button.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.DeletedArchiveRenderer;
import org.telegram.ui.PageActionClickListener;

import app.ui.LayoutParamsFactory;
import org.telegram.messenger.MessengerLayouts;
import layouts.LinearLayoutFactory;

public abstract class DeletedMessages {

	/**
	 * Insertion order matters: eviction removes the first key iterated, which is the oldest added.
	 * Callers lock the set itself while looping, because the wrapper guards only single calls.
	 */
	public static final Set<String> deletedIds = Collections.synchronizedSet(new LinkedHashSet<>());
	/**
	 * Capped at 500 entries; iteration and multi-step updates need the same manual lock on the
	 * map.
	 */
	public static final Map<String, DeletedEntry> deletedLog =  Collections.synchronizedMap(new LinkedHashMap<>());
	/**
	 * Set before the files are read, so a failed or partial load is never retried in this process.
	 */
	public static volatile boolean loaded;
	/**
	 * Time of the last shown toast in ms; a toast within 2500 ms of it is skipped.
	 */
	public static volatile long lastToastTime;
	public static Paint highlightPaint;

	public static void clearDeletedData() {
		// Loading first sets the flag; otherwise a later lazy load would read the files back in
		// and restore what was just cleared.
		loadDeletedData();
		synchronized (deletedIds) {
			deletedIds.clear();
		}
		synchronized (deletedLog) {
			deletedLog.clear();
		}
		Utilities.globalQueue.postRunnable(new org.telegram.ui.Wallet.WalletEventTask(9));
	}

	public static String buildKey(int account, int messageId, long dialogId) {
		// The key order is account, dialog, message, although the parameters take the message id
		// first: buildKey(1, 42, 777) gives "1:777:42".
		return account + ":" + dialogId + ":" + messageId;
	}

    public static synchronized void loadDeletedData() {
      if (loaded) {
        return;
      }
      loaded = true;
      try {
        File idsFile = new File(ApplicationLoader.applicationContext.getFilesDir(),  "hergram_deleted_ids.json");
        if (idsFile.exists()) {
          byte[] data = new byte[(int) idsFile.length()];
          try (FileInputStream in = new FileInputStream(idsFile)) {
            // Read errors and bad JSON are swallowed, keeping whatever was already added; the ids
            // file is a flat JSON array of key strings.
            int read = in.read(data);
            if (read > 0) {
              JSONArray ids = new JSONArray(new String(data, 0, read, StandardCharsets.UTF_8));
              for (int i = 0; i < ids.length(); i++) {
                deletedIds.add(ids.optString(i));
              }
            }
          }
        }
      } catch (Throwable data) {
      }
      try {
        File logFile = new File(ApplicationLoader.applicationContext.getFilesDir(),
            "hergram_deleted_log.json");
        if (logFile.exists()) {
          byte[] logData = new byte[(int) logFile.length()];
          try (FileInputStream logIn = new FileInputStream(logFile)) {
            int logRead = logIn.read(logData);
            if (logRead > 0) {
              JSONArray logArray = new JSONArray(
                  new String(logData, 0, logRead, StandardCharsets.UTF_8));
              for (int i = 0; i < logArray.length(); i++) {
                JSONObject item = logArray.optJSONObject(i);
                if (item != null) {
                  // Log items use short field names: k key, a account, d dialog, m message id, c
                  // chat title, s sender, t text, ts time. Items without k are dropped.
                  String key = item.optString("k", "");
                  if (!TextUtils.isEmpty(key)) {
                    deletedLog.put(key, new DeletedEntry(key, item.optInt("a", 0),
                        item.optLong("d", 0L), item.optInt("m", 0),
                        item.optString("c", "Чат"), item.optString("s", ""),
                        item.optString("t", ""), item.optLong("ts", 0L)));
                  }
                }
              }
            }
          }
        }
      } catch (Throwable err) {
      }
    }

    public static void recordDeletedIds(int account, long dialogId,
        ArrayList<Integer> messages) {
      // Records keys only, with no log entry. Nothing happens when the anti-delete setting is off
      // or the list is empty; null and non-positive ids are skipped.
      if (!AppSettings.isAntiDeleteEnabled() || messages.isEmpty()) {
        return;
      }
      loadDeletedData();
      boolean changed = false;
      synchronized (deletedIds) {
        for (Integer id : messages) {
          if (id == null || id <= 0) {
            continue;
          }
          String key = buildKey(account, id, dialogId);
          if (deletedIds.add(key)) {
            changed = true;
          }
        }
        // drop the oldest keys once the limit is exceeded
        while (deletedIds.size() > 6000) {
          String first = deletedIds.iterator().next();
          deletedIds.remove(first);
        }
      }
      // The code-9 task is posted only when at least one key was new, so repeated reports of the
      // same ids post nothing.
      if (changed) {
        Utilities.globalQueue.postRunnable(new org.telegram.ui.Wallet.WalletEventTask(9));
      }
    }

    public static void logDeletedMessage(MessageObject message, int account) {
      if (!AppSettings.isAntiDeleteEnabled()) {
        return;
      }
      if (message.getId() <= 0) {
        return;
      }
      loadDeletedData();
      long dialogId = message.getDialogId();
      int id = message.getId();
      String key = buildKey(account, id, dialogId);

      // The chat title falls back to a placeholder joined with the dialog id when the lookup
      // throws or returns empty.
      String chatTitle = "";
      try {
        chatTitle = DialogObject.getName(account, dialogId);
      } catch (Throwable ignored) {
      }
      if (TextUtils.isEmpty(chatTitle)) {
        chatTitle = LinearLayoutFactory.prefixed(dialogId, "Чат ");
      }

      String sender = "";
      try {
        // Outgoing messages get a fixed own-sender label. Incoming ones use the sender's name; a
        // failed or empty lookup, or sender id 0, falls back to the chat title.
        if (message.isOut()) {
          sender = "Вы";
        } else {
          long fromId = message.getSenderId();
          if (fromId != 0) {
            sender = DialogObject.getName(account, fromId);
          }
        }
      } catch (Throwable ignored) {
      }
      if (TextUtils.isEmpty(sender)) {
        sender = chatTitle;
      }

      // The text is the first non-empty one of messageText, caption and the raw message, each
      // trimmed; when all are empty, a media placeholder is used.
      String text = "";
      if (message.messageText != null) {
        text = message.messageText.toString().trim();
      }
      if (TextUtils.isEmpty(text) && message.caption != null) {
        text = message.caption.toString().trim();
      }
      if (TextUtils.isEmpty(text) && message.messageOwner != null && message.messageOwner.message != null) {
        text = message.messageOwner.message.trim();
      }
      if (TextUtils.isEmpty(text)) {
        text = "[Медиа / стикер / вложение]";
      } else if (text.length() > 360) {
        text = text.substring(0, 357) + "…";
      }

      // The key also goes into deletedIds, under the same 6000-key cap as recordDeletedIds.
      synchronized (deletedIds) {
        deletedIds.add(key);
        while (deletedIds.size() > 6000) {
          String first = deletedIds.iterator().next();
          deletedIds.remove(first);
        }
      }
      synchronized (deletedLog) {
        // re-insert so the entry moves to the end of the ordered log
        deletedLog.remove(key);
        deletedLog.put(key, new DeletedEntry(key, account, dialogId, id, chatTitle, sender, text, System.currentTimeMillis()));
        // Because re-logged keys were moved to the end, the first key is always the oldest logged
        // one, and the newest 500 entries survive.
        while (deletedLog.size() > 500) {
          String first = deletedLog.keySet().iterator().next();
          deletedLog.remove(first);
        }
      }
      Utilities.globalQueue.postRunnable(new org.telegram.ui.Wallet.WalletEventTask(9));
      try {
        SharedPreferences stats = AppSettings.getFocusStatsPrefs();
        // resetDailyStatsIfNeeded runs before the daily and total counters each rise by one.
        // Failures here are ignored, so the toast step still runs.
        AppSettings.resetDailyStatsIfNeeded(stats);
        stats.edit().putInt("deleted_today", stats.getInt("deleted_today", 0) + 1).putInt("deleted_total", stats.getInt("deleted_total", 0) + 1).apply();
      } catch (Throwable ignored) {
      }
      if (AppSettings.getSettingsPrefs().getBoolean("chat_toast_on_delete", true)) {
        long now = System.currentTimeMillis();
        // Two deletions 1000 ms apart give one toast; the next deletion at least 2500 ms after the
        // last shown toast gives another.
        if (now - lastToastTime >= 2500) {
          lastToastTime = now;
          final String toastSender = !TextUtils.isEmpty(sender) ? sender : chatTitle;
          AndroidUtilities.runOnUIThread(new org.telegram.ui.web.TaskRunnable(toastSender, 16));
        }
      }
    }

    public static void showDeletedLogDialog(Activity activity) {
      if (activity == null) return;
      loadDeletedData();
      ThemeColors theme = AppSettings.loadThemeConfig();
      int accent = theme.textColor;

      Dialog dialog = new Dialog(activity);
      // Feature 1 removes the window title, and the window background is made transparent.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      if (dialog.getWindow() != null) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      }

      LinearLayout root = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
      root.setPadding(CellPrefsWriter.applyRoundedBackground(theme.backgroundColor, 26.0f, root, 18.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(16.0f));

      LinearLayout top = new LinearLayout(activity);
      top.setOrientation(LinearLayout.HORIZONTAL);
      top.setGravity(Gravity.CENTER_VERTICAL);
      TextView title = new TextView(activity);
      title.setTextColor(accent);
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
      title.setTypeface(AndroidUtilities.bold());
      top.addView(title, LayoutParamsFactory.weighted(1.0f, 0, -2));
      TextView clear = new TextView(activity);
      clear.setText("Очистить");
      clear.setTextColor(accent);
      clear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
      clear.setTypeface(AndroidUtilities.bold());
      clear.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(5.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(5.0f));
      clear.setBackground(AppSettings.pillBackground(theme.chipColor));
      top.addView(clear);
      root.addView(top, LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 10.0f, -1, -2));

      ScrollView scroll = new ScrollView(activity);
      LinearLayout listLayout = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
      SimpleDateFormat dateFmt = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());
      // Receives the list layout, title, theme and date format. It is run once right away, and the
      // same instance is handed to the clear button's listener.
      DeletedArchiveRenderer render = new DeletedArchiveRenderer(listLayout, title, activity, theme, dateFmt, 29);
      render.run();
      clear.setOnClickListener(new PageActionClickListener(19, render, activity));

      scroll.addView(listLayout);
      // The list's height argument is 340 dp; longer content scrolls inside the ScrollView.
      root.addView(scroll, LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 10.0f, -1, 340));

      TextView close = new TextView(activity);
      close.setText("Закрыть");
      org.telegram.ui.TextStyler.applyStyle(close, theme.buttonTextColor, Typeface.BOLD, 14.0f, Gravity.CENTER);
      close.setBackground(AppSettings.pillBackground(theme.buttonColor));
      close.setOnClickListener(new DismissClickListener(dialog, 0));
      root.addView(close, LayoutParamsFactory.sized(-1, 42));

      dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(336.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
      dialog.show();
    }


}
