/*
 * Rebuilds the edit-history list inside a given container: first a card with the message's current
 * text, then one block per stored version, newest to oldest. Each run clears the container and
 * redraws everything, so it can run again whenever the shared diffEnabled flag changes. With the
 * flag on, each version is compared word by word with the text that replaced it, using a
 * longest-common-subsequence table. Removed and added words are marked through
 * EditHistory.appendDiffWord.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import handlers.SettingsClickListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellPrefsWriter;

import org.telegram.messenger.MessengerLayouts;
import layouts.LinearLayoutFactory;

public final class HistoryListBuilder implements Runnable {
    public final LinearLayout container;
    public final ArrayList versions;
    /**
     * A one-element array, so the dialog's toggle listener and this builder read the same mutable
     * flag; only element 0 is used.
     */
    public final boolean[] diffEnabled;
    public final Context context;
    public final ThemeColors colors;
    public final String currentText;

    public HistoryListBuilder(LinearLayout linearLayout, Context context, ThemeColors themeColors, String currentText, ArrayList arrayList, boolean[] zArr) {
        this.container = linearLayout;
        this.context = context;
        this.colors = themeColors;
        this.currentText = currentText;
        this.versions = arrayList;
        this.diffEnabled = zArr;
    }

    @Override
    public final void run() {
        // The delayed transition starts before removeAllViews so the framework animates the swap
        // between the old and the new list each time the toggle reruns this method.
        TransitionManager.beginDelayedTransition(container);
        container.removeAllViews();
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("dd MMM HH:mm:ss", java.util.Locale.getDefault());

        LinearLayout currentState = new LinearLayout(context);
        currentState.setOrientation(LinearLayout.VERTICAL);
        int backgroundColor = this.colors.backgroundColor;
        int borderColor = this.colors.borderColor;
        GradientDrawable cardBackground = AppSettings.roundedDrawable(16.0f, backgroundColor);
        cardBackground.setStroke(Math.max(1, AndroidUtilities.dp(1.2f)), borderColor);
        currentState.setBackground(cardBackground);
        currentState.setPadding(AndroidUtilities.dp(12.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(10.0f));
        TextView currentLabel = org.telegram.ui.Cells.CellPrefsWriter.createTextView(context, "Сейчас (актуально)");
        int accentColor = this.colors.accentColor;
        org.telegram.messenger.MessengerLayouts.styleText(11.0f, accentColor, Typeface.BOLD, currentLabel);
        currentState.addView(currentLabel);

        TextView currentTextView = new TextView(context);
        currentTextView.setText(currentText);
        int textColor = this.colors.textColor;
        currentTextView.setTextColor(textColor);
        currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        currentState.addView(currentTextView, app.ui.LayoutParamsFactory.margins(0.0f, 4.0f, 0.0f, 0.0f, -1, -2));
        container.addView(currentState, app.ui.LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 10.0f, -1, -2));
        // Walks from the last stored version to the first, so the most recent edit is listed right
        // under the current-text card.
        int index = versions.size() - 1;
        while (index >= 0) {
            int versionNumber = index + 1;
            EditVersion version = (EditVersion) versions.get(index);
            // The newest stored version is compared with the message's current text, and every
            // older one with the version stored right after it, so each block shows what the next
            // edit changed. For example, with three versions, index 2 is compared with the current
            // text and index 0 with versions[1].
            String newerText = index == versions.size() - 1 ? currentText : ((EditVersion) versions.get(versionNumber)).text;
            LinearLayout verticalBlock = org.telegram.messenger.MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
            verticalBlock.setPadding(CellPrefsWriter.applyRoundedBackground(backgroundColor, 14.0f, verticalBlock, 12.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(10.0f));
            ViewGroup headerRow = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            TextView headerLabel = new TextView(context);
            java.lang.StringBuilder title = LinearLayoutFactory.buildTitle(versionNumber, "Версия #", " · ");
            headerLabel.setText(title.append(dateFormat.format(new java.util.Date(version.timestamp))).toString());
            headerLabel.setTextColor(accentColor);
            LinearLayoutFactory.setTextSizeAndTypeface(11.0f, Typeface.BOLD, headerLabel);
            headerRow.addView(headerLabel, app.ui.LayoutParamsFactory.weighted(1.0f, 0, -2));
            TextView headerDiffButton = CellPrefsWriter.createTextView(context, "Копировать");
            headerDiffButton.setTextColor(this.colors.linkColor);
            headerDiffButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
            headerDiffButton.setTypeface(org.telegram.messenger.AndroidUtilities.bold());
            // The click handler receives this version and the 1-based number shown in its header.
            headerDiffButton.setOnClickListener(new SettingsClickListener(context, version, versionNumber, 21));
            headerRow.addView(headerDiffButton);
            verticalBlock.addView(headerRow);

            TextView bodyText = new TextView(context);
            java.lang.CharSequence spannableString;
            if (this.diffEnabled[0]) {
                String newerTextCopy;
                String oldText = version.text;
                if (oldText == null) {
                    oldText = "";
                }

                newerTextCopy = newerText == null ? "" : newerText;
                // Splitting on runs of whitespace makes the diff output join words with single
                // spaces and drop line breaks. An empty text still yields one empty word, which
                // appendDiffWord skips.
                String[] oldWords = oldText.split("\\s+");
                String[] newWords = newerTextCopy.split("\\s+");

                // The table is (old+1)×(new+1) ints, so the 140-word cap keeps it at most 141×141.
                // Longer texts are shown as the plain older text with no highlighting.
                if (oldWords.length <= 140 && newWords.length <= 140) {
                    int oldLen = oldWords.length;
                    int newLen = newWords.length;
                    int newLenPlus = newLen + 1;
                    int oldLenPlus = oldLen + 1;

                    // DP (Longest Common Subsequence)
                    int[][] dp = new int[oldLenPlus][newLenPlus];
                    // dp[i][j] holds the common-subsequence length of oldWords[i..] and
                    // newWords[j..]. Filling from the ends backwards means both neighbours are
                    // already computed, and the extra last row and column stay zero as the
                    // empty-suffix base case.
                    for (int oldIndex = oldLen - 1; oldIndex >= 0; --oldIndex) {
                        for (int newIndex = newLen - 1; newIndex >= 0; --newIndex) {
                            if (oldWords[oldIndex].equals(newWords[newIndex])) {
                                dp[oldIndex][newIndex] = dp[oldIndex + 1][newIndex + 1] + 1;
                            } else {
                                dp[oldIndex][newIndex] = Math.max(dp[oldIndex + 1][newIndex], dp[oldIndex][newIndex + 1]);
                            }
                        }
                    }

                    SpannableStringBuilder diffBuilder = new  SpannableStringBuilder();
                    boolean isDark = this.colors.isDark;
                    // The highlight colours switch on the theme's isDark flag, so marked words
                    // keep a different pair of colours on dark and light themes.
                    int removedBackground = isDark ? 0x33FF5A70 : 0x22E11D48;
                    int removedForeground = isDark ? -0x7565 : -0x37CDB5;
                    int addedBackground = isDark ? 0x3022C55E : 0x2216A34A;
                    int addedForeground = isDark ? -0x5A0C3C : -0xF183B8;

                    int oldIndex = 0; int newIndex = 0;
                    // Matching words stay plain. Otherwise the step that keeps the longer
                    // remaining common subsequence wins, and a tie drops the old word first, so
                    // removals print before additions. Example with old "a b c" and new "a x c":
                    // "a" matches; at b/x both options give 1, so "b" is struck; at c/x only
                    // adding "x" keeps 1; then "c" matches, giving "a ~b~ x c".
                    while (oldIndex < oldLen && newIndex < newLen) {
                        if (oldWords[oldIndex].equals(newWords[newIndex])) {
                            // Plain words add their own separator, matching the one appendDiffWord
                            // adds, so every word ends up single-spaced.
                            if (diffBuilder.length() > 0) diffBuilder.append(" ");
                            diffBuilder.append(oldWords[oldIndex]);
                            ++oldIndex;
                            ++newIndex;
                        } else if (dp[oldIndex + 1][newIndex] >= dp[oldIndex][newIndex + 1]) {
                            EditHistory.appendDiffWord(diffBuilder, oldWords[oldIndex], removedForeground, removedBackground, true);
                            ++oldIndex;
                        } else {
                            EditHistory.appendDiffWord(diffBuilder, newWords[newIndex], addedForeground, addedBackground, false);
                            ++newIndex;
                        }
                    }
                    while (oldIndex < oldLen) EditHistory.appendDiffWord(diffBuilder, oldWords[oldIndex++], removedForeground, removedBackground, true);
                    while (newIndex < newLen) EditHistory.appendDiffWord(diffBuilder, newWords[newIndex++], addedForeground, addedBackground, false);
                    spannableString = diffBuilder;
                } else {
                    spannableString = oldText;
                }
            } else {
                spannableString = version.text;
            }
            bodyText.setText(spannableString);
            bodyText.setTextColor(textColor);
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            verticalBlock.addView(bodyText, app.ui.LayoutParamsFactory.margins(0.0f, 5.0f, 0.0f, 0.0f, -1, -2));
            container.addView(verticalBlock, app.ui.LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 8.0f, -1, -2));
            // Equals index - 1, stepping to the next older version.
            index = versionNumber - 2;
        }
    }
}
