/*
 * Shows a dialog describing one message: its timestamps, dialog and sender ids, text statistics, a
 * short SHA-256 fingerprint and, when PluginRegistry recognises the text, a decoded form.
 * showMessageInspector picks the message text and builds a header. It then calls addInfoRow once
 * per fact, stacking label-and-value rows inside a scroll view, and finishes with a copy button
 * and a close button. All colours come from one ThemeColors loaded at the start and passed down to
 * every row.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.CopyClickAction;
import org.telegram.ui.TextStyler;

import app.ui.LayoutParamsFactory;

import layouts.LinearLayoutFactory;


import listeners.DialogActionClickListener;

public abstract class MessageInspector {

    /**
     * Строка инспектора: подпись над значением; тап по строке обрабатывает её содержимое.
     */
    public static void addInfoRow(Context context, LinearLayout parent, ThemeColors colors, String role, String value) {
        LinearLayout row = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
        // The int returned by applyRoundedBackground becomes the left padding; top, right and
        // bottom padding are fixed at 9, 12 and 9 dp.
        row.setPadding(CellPrefsWriter.applyRoundedBackground(colors.accentSoftColor, 14, row, 12), AndroidUtilities.dp(9), AndroidUtilities.dp(12), AndroidUtilities.dp(9));
        TextView roleView = CellPrefsWriter.createTextView(context, role);
        MessengerLayouts.styleText(11.5f, colors.secondaryTextColor, Typeface.BOLD, roleView);
        row.addView(roleView);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setTextColor(colors.textColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
        row.addView(valueView, LayoutParamsFactory.margins(0, 2, 0, 0, -1, -2));
        // The listener gets both the label and the value, so each row reacts to its own pair of
        // strings.
        row.setOnClickListener(new DialogActionClickListener(context, role, value, 25));
        // Every row adds an 8 dp bottom margin, so the last row also leaves a gap before the end
        // of the scroll area.
        parent.addView(row, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
    }

    /**
     * Диалог со сведениями о сообщении: время, идентификаторы, статистика и хэш текста.
     */
    public static void showMessageInspector(Activity activity, MessageObject messageObject) {
        // Nothing is shown when the activity, the message or its owner record is missing.
        if (activity == null || messageObject == null || messageObject.messageOwner == null) return;
        ThemeColors colors = AppSettings.loadThemeConfig();
        int textColor = colors.textColor;
        // Falls back in order: displayed text, then caption, then raw message, then an empty
        // string; a photo with only a caption uses the caption. An empty result hides the
        // statistics, hash and decode rows and the copy button.
        String plain = !TextUtils.isEmpty(messageObject.messageText) ? messageObject.messageText.toString()
                : !TextUtils.isEmpty(messageObject.caption) ? messageObject.caption.toString()
                : !TextUtils.isEmpty(messageObject.messageOwner.message) ? messageObject.messageOwner.message : "";

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets root's rounded background form the visible
        // corners.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
        root.setPadding(CellPrefsWriter.applyRoundedBackground(colors.backgroundColor, 28, root, 18), AndroidUtilities.dp(18), AndroidUtilities.dp(18), AndroidUtilities.dp(16));

        TextView typeBadge = new TextView(activity);
        typeBadge.setText("ИНСПЕКТОР СООБЩЕНИЯ");
        typeBadge.setTextColor(colors.badgeTextColor);
        typeBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        typeBadge.setTypeface(AndroidUtilities.bold());
        typeBadge.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(4), AndroidUtilities.dp(10), AndroidUtilities.dp(4));
        typeBadge.setBackground(AppSettings.pillBackground(colors.badgeColor));
        root.addView(typeBadge, LayoutParamsFactory.margins(0, 0, 0, 8, -2, -2));

        TextView title = new TextView(activity);
        title.setText("Сообщение #" + messageObject.getId());
        title.setTextColor(textColor);
        LinearLayoutFactory.setTextSizeAndTypeface(19, Typeface.BOLD, title);
        root.addView(title, LayoutParamsFactory.margins(0, 0, 0, 10, -1, -2));

        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout rows = MessengerLayouts.createLinearLayout(activity, LinearLayout.VERTICAL);
        // Dates are seconds since the epoch. The cast to long happens before the multiply by 1000,
        // so dates past about 2.1 million seconds do not overflow int. A zero or negative date
        // shows a dash.
        String when = messageObject.messageOwner.date > 0
                ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date((long) messageObject.messageOwner.date * 1000L)) : "—";
        addInfoRow(activity, rows, colors, "Точное время", when);
        addInfoRow(activity, rows, colors, "Dialog ID / Sender ID", messageObject.getDialogId() + " / " + messageObject.getSenderId());
        // The edited row appears only for a positive edit_date, formatted the same way in the
        // default locale.
        if (messageObject.messageOwner.edit_date > 0)
            addInfoRow(activity, rows, colors, "Отредактировано",
                    new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date((long) messageObject.messageOwner.edit_date * 1000L)));
        if (!TextUtils.isEmpty(plain)) {
            // Bytes count the UTF-8 encoding while plain.length() counts UTF-16 units, so they
            // differ for non-ASCII text: six Cyrillic letters give 6 characters but 12 bytes.
            int bytes = plain.getBytes(StandardCharsets.UTF_8).length;
            // The trim check is needed because splitting an empty string still yields one element.
            // Whitespace-only text counts as 0 words, and "  a  b " counts as 2.
            int words = plain.trim().isEmpty() ? 0 : plain.trim().split("\\s+").length;
            addInfoRow(activity, rows, colors, "Статистика текста", LinearLayoutFactory.appendAndBuild(bytes, " Б",
                    new StringBuilder().append(plain.length()).append(" симв. · ").append(words).append(" слов · ")));
            // Первые 8 байт SHA-256 текста; при ошибке показывается прочерк.
            String hash = "—";
            try {
                byte[] messageDigest = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
                StringBuilder digest = new StringBuilder();
                // SHA-256 always yields 32 bytes, so indices 0 to 7 exist. %02x prints a negative
                // byte as two hex digits, giving 16 hex characters before the ellipsis.
                for (int index = 0; index < 8; index++) digest.append(String.format(Locale.US, "%02x", messageDigest[index]));
                hash = digest + "…";
            } catch (Throwable ignored) {
            }
            addInfoRow(activity, rows, colors, "SHA-256 (текст)", hash);
            // Runs on the same chosen text; a null or empty result adds no row.
            String decoded = PluginRegistry.decodeAuto(plain);
            if (!TextUtils.isEmpty(decoded))
                addInfoRow(activity, rows, colors, "Раскодировка плагина", decoded);
        }
        scroll.addView(rows);
        // The scroll area gets a fixed height of 250 dp instead of wrap content, so a long list
        // of rows scrolls rather than stretching the dialog.
        root.addView(scroll, LayoutParamsFactory.margins(0, 0, 0, 12, -1, 250));

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // For empty text the copy button is never created, leaving close as the only child of
        // actions.
        if (!TextUtils.isEmpty(plain)) {
            TextView copy = new TextView(activity);
            copy.setText("ROT13 / Копия");
            copy.setTextColor(textColor);
            copy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            copy.setTypeface(AndroidUtilities.bold());
            copy.setGravity(Gravity.CENTER);
            copy.setBackground(AppSettings.pillBackground(colors.accentSoftColor));
            // The chosen plain text is handed to CopyClickAction together with the activity,
            // independent of what the rows display.
            copy.setOnClickListener(new CopyClickAction(activity, plain, 1));
            actions.addView(copy, LayoutParamsFactory.weighted(0, 42, 1, 0, 0, 8, 0));
        }
        TextView close = new TextView(activity);
        close.setText("Закрыть");
        TextStyler.applyStyle(close, colors.onAccentColor, Typeface.BOLD, 14, Gravity.CENTER);
        close.setBackground(AppSettings.pillBackground(colors.accentColor));
        close.setOnClickListener(new DismissClickListener(dialog, 4));
        actions.addView(close, LayoutParamsFactory.weighted(1, 0, 42));
        root.addView(actions);

        // Width is fixed at 326 dp; height wraps the header, the fixed-height scroll area and the
        // button row.
        dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(326), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
