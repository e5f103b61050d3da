/*
 * Renders the deleted-messages archive into the dialog's list (kind 29): the title with the
 * count, then one card per logged message, newest first, with chat, sender and time above the
 * text; a tap on a card copies its text. An empty archive shows a hint instead. The dialog runs it
 * once when it opens and again after the archive is cleared.
 */
package org.telegram.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.telegram.messenger.AndroidUtilities;

import app.core.AppSettings;
import app.core.DeletedEntry;
import app.core.DeletedMessages;
import app.core.ThemeColors;
import listeners.DialogActionClickListener;

/**
 * list and title belong to the dialog. Each run rebuilds the list's contents from scratch, so
 * running it again never stacks old cards.
 */
public final class DeletedArchiveRenderer implements Runnable {
    public final LinearLayout list;
    public final TextView title;
    public final Activity activity;
    public final ThemeColors theme;
    public final DateFormat dateFormat;
    public final int kind;

    public DeletedArchiveRenderer(LinearLayout list, TextView title, Activity activity, ThemeColors theme, DateFormat dateFormat, int kind) {
        this.list = list;
        this.title = title;
        this.activity = activity;
        this.theme = theme;
        this.dateFormat = dateFormat;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList<DeletedEntry> entries;
        // The entries are copied under the log's lock, and the rest of the work uses that snapshot
        // while other threads may change the log.
        synchronized (DeletedMessages.deletedLog) {
            entries = new ArrayList<>(DeletedMessages.deletedLog.values());
        }
        title.setText("Удалённые сообщения (" + entries.size() + ")");
        // Clearing first is what lets the rerun after clearing the archive show only the hint, not
        // the old cards plus the hint.
        list.removeAllViews();
        if (entries.isEmpty()) {
            TextView empty = new TextView(activity);
            empty.setText("Пока пусто · тексты появятся после удаления");
            empty.setTextColor(theme.secondaryTextColor);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            empty.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8));
            list.addView(empty);
            return;
        }
        // Walking the snapshot backwards puts the last entry of the log's iteration order at the
        // top.
        for (int i = entries.size() - 1; i >= 0; i--) {
            DeletedEntry e = entries.get(i);
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackground(AppSettings.roundedDrawable(14f, theme.surfaceColor));
            card.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(9), AndroidUtilities.dp(12), AndroidUtilities.dp(9));
            TextView head = new TextView(activity);
            // timestamp is passed to Date, so it is read as milliseconds since the epoch.
            head.setText(e.chatTitle + " · " + e.sender + " · " + dateFormat.format(new Date(e.timestamp)));
            head.setTextColor(theme.accentColor);
            head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.5f);
            head.setTypeface(AndroidUtilities.bold());
            card.addView(head);
            TextView body = new TextView(activity);
            body.setText(e.text);
            body.setTextColor(theme.textColor);
            body.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            card.addView(body);
            // Each card gets its own listener holding that entry's sender and text; kind 25
            // selects the copy action.
            card.setOnClickListener(new DialogActionClickListener(activity, e.sender, e.text, 25));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every card, the last one included, keeps an 8 dp gap below it.
            lp.bottomMargin = AndroidUtilities.dp(8);
            list.addView(card, lp);
        }
    }
}
