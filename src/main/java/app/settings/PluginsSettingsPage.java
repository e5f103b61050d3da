/*
 * Builds the plugins settings screen as a column of card sections, plus a dialog for creating a
 * new plugin rule. fillContent reads the theme, the rule list and the enabled count once, then
 * appends in a fixed order: a summary header with create and import buttons, a font-choice grid,
 * built-in rule toggles, custom rules with badges, and a command reference followed by the saved
 * macros. Each interactive view gets its own listener object, which receives this page and, where
 * needed, the context, rule, index or command. Toggling, copying, deleting and saving all happen
 * inside those listeners, not here. showCreateDialog collects a rule type and three text fields
 * and hands them all to the save listener; createTextInput and createBadge are shared view
 * factories.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import app.changelog.DispatchRunnable;
import app.core.AppSettings;
import app.core.DismissClickListener;
import app.core.PluginRegistry;
import app.core.ReplacementRule;
import app.core.ThemeColors;
import app.listeners.FontChoiceListener;
import layouts.LinearLayoutFactory;
import app.listeners.IndexSelectionListener;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.DispatchAction;
import org.telegram.ui.TextStyler;

/**
 * Only builds views; it keeps no fields, so every piece of state shown comes from AppSettings and
 * PluginRegistry at the moment fillContent runs.
 */
public final class PluginsSettingsPage extends BasePageFragment {

    /**
     * The arguments bundle is passed to the base fragment unchanged; this class adds no setup of
     * its own.
     */
    public PluginsSettingsPage(Bundle args) {
        super(args);
    }

    /**
     * Title and subtitle are constant literals and do not depend on the rules or settings.
     */
    @Override
    public final String getTitle() {
        return "\u041f\u043b\u0430\u0433\u0438\u043d\u044b";
    }

    @Override
    public final String getSubtitle() {
        return "\u0414\u0432\u0438\u0436\u043e\u043a \u043c\u0430\u043a\u0440\u043e\u0441\u043e\u0432, \u043a\u043e\u043c\u0430\u043d\u0434 \u0438 \u0444\u0438\u043b\u044c\u0442\u0440\u043e\u0432 v2.4";
    }

    @Override
    public final void fillContent(Context ctx, LinearLayout content) {
        // The colours are read once here, so the views built below keep them until fillContent
        // runs again.
        ThemeColors theme = AppSettings.loadThemeConfig();
        int accent = theme.accentColor;
        int textColor = theme.textColor;
        // One snapshot of the rule list drives the title total and all three rule loops below, so
        // those parts agree within a single build; the enabled count comes from a separate
        // registry call.
        ArrayList<ReplacementRule> rules = PluginRegistry.getAll();
        int enabledCount = PluginRegistry.countEnabled();

        LinearLayout header = MessengerLayouts.createLinearLayout(ctx, LinearLayout.VERTICAL);
        // The value returned by applyRoundedBackground becomes the left padding, and the other three
        // sides are fixed at 18dp.
        header.setPadding(CellPrefsWriter.applyRoundedBackground(theme.highlightColor, 28f, header, 18f),
                AndroidUtilities.dp(18), AndroidUtilities.dp(18), AndroidUtilities.dp(18));

        ViewGroup titleRow = LinearLayoutFactory.create(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        LinearLayout titleBox = MessengerLayouts.createLinearLayout(ctx, LinearLayout.VERTICAL);
        TextView title = new TextView(ctx);
        // The builder gets the enabled count with a label and separator, and the total rule count
        // is appended after it, so both numbers share one line.
        title.setText(LinearLayoutFactory.buildTitle(enabledCount, "HerPlugins ", " / ").append(rules.size()).toString());
        MessengerLayouts.styleText(19.5f, theme.onHighlightColor, Typeface.BOLD, title);
        titleBox.addView(title);
        TextView subtitle = new TextView(ctx);
        int totalRuns = 0;
        // If the stats preferences cannot be read, any Throwable is swallowed and the counter
        // stays 0; a missing key also yields 0.
        try { totalRuns = AppSettings.getFocusStatsPrefs().getInt("plugins_total", 0); } catch (Throwable ignored) {}
        subtitle.setText("\u0421\u0440\u0430\u0431\u0430\u0442\u044b\u0432\u0430\u043d\u0438\u0439: " + totalRuns + " \u00b7 \u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0432\u043e\u0438\u0445 \u043f\u043b\u0430\u0433\u0438\u043d\u043e\u0432 \u0438 HERPLUGIN:");
        subtitle.setTextColor(theme.onHighlightColor);
        subtitle.setAlpha(0.78f);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
        // In these factory calls, -1 and -2 are the numeric values of MATCH_PARENT and
        // WRAP_CONTENT.
        titleBox.addView(subtitle, LayoutParamsFactory.margins(0, 3, 0, 0, -1, -2));
        // A width of 0 with weight 1 lets the title column take all remaining row width.
        titleRow.addView(titleBox, LayoutParamsFactory.weighted(1f, 0, -2));
        header.addView(titleRow, LayoutParamsFactory.margins(0, 0, 0, 14, -1, -2));

        LinearLayout actionRow = new LinearLayout(ctx);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView createBtn = CellPrefsWriter.createTextView(ctx, "+ \u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0433\u0438\u043d");
        TextStyler.applyStyle(createBtn, theme.onAccentColor, Typeface.BOLD, 13.5f, Gravity.CENTER);
        createBtn.setBackground(AppSettings.pillBackground(accent));
        // Both buttons share ImportClickListener; the trailing int selects the action, 0 here and
        // 1 for the import button.
        createBtn.setOnClickListener(new ImportClickListener(this, ctx, 0));
        // Width 0 with weights 1.25 and 0.85 splits the row by weight: 1.25 / 2.1 gives this
        // button about 60% and the import button about 40%, both 42dp tall.
        actionRow.addView(createBtn, LayoutParamsFactory.weighted(0, 42, 1.25f, 0, 0, 8, 0));

        TextView importBtn = new TextView(ctx);
        importBtn.setText("\u0418\u043c\u043f\u043e\u0440\u0442");
        TextStyler.applyStyle(importBtn, textColor, Typeface.BOLD, 13.5f, Gravity.CENTER);
        importBtn.setBackground(AppSettings.pillBackground(theme.surfaceColor));
        importBtn.setOnClickListener(new ImportClickListener(this, ctx, 1));
        actionRow.addView(importBtn, LayoutParamsFactory.weighted(0.85f, 0, 42));
        header.addView(actionRow);
        content.addView(header, LayoutParamsFactory.margins(0, 2f, 0, 6f, -1, -2));

        content.addView(UiHelper.createHeaderView(ctx, "\u0410\u0432\u0442\u043e-\u0448\u0440\u0438\u0444\u0442 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0439 (\u041f\u043b\u0430\u0433\u0438\u043d \u0448\u0440\u0438\u0444\u0442\u043e\u0432)"));
        ViewGroup fontGen = UiHelper.createPaddedLayout(ctx);
        // The stored index picks the highlighted cell; with nothing saved it is 0, so the first
        // symbol is highlighted.
        int activeFontIdx = AppSettings.getSettingsPrefs().getInt("plugin_active_font", 0);
        // The grid is 2 rows of 4 with idx = row * 4 + col, so row 1, column 2 is idx 6. At most 8
        // symbols are ever shown. With fewer symbols, the break ends a row early, and a later row
        // can be added empty.
        for (int row = 0; row < 2; row++) {
            LinearLayout rowLayout = MessengerLayouts.createLinearLayout(ctx, LinearLayout.HORIZONTAL);
            for (int col = 0; col < 4; col++) {
                int idx = row * 4 + col;
                if (idx >= PluginRegistry.LABELS.length) break;
                // At most one cell matches; an out-of-range stored index leaves every cell
                // unhighlighted.
                boolean isActive = idx == activeFontIdx;
                TextView fontOption = new TextView(ctx);
                fontOption.setText(PluginRegistry.LABELS[idx]);
                fontOption.setGravity(Gravity.CENTER);
                fontOption.setSingleLine(true);
                LinearLayoutFactory.setTextSizeAndTypeface(11.5f, Typeface.BOLD, fontOption);
                fontOption.setTextColor(isActive ? theme.onAccentColor : textColor);
                fontOption.setBackground(AppSettings.roundedDrawable(14f, isActive ? theme.accentColor : theme.secondaryColor));
                fontOption.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(10), AndroidUtilities.dp(4), AndroidUtilities.dp(10));
                // The cell index goes to the listener, which handles the choice.
                fontOption.setOnClickListener(new FontChoiceListener(this, idx, 26));
                rowLayout.addView(fontOption, LayoutParamsFactory.weighted(0, -2, 1f, 3, 4, 3, 4));
            }
            fontGen.addView(rowLayout);
        }
        content.addView(fontGen, LayoutParamsFactory.sized(-1, -2));

        content.addView(UiHelper.createHeaderView(ctx, "\u0412\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u0435 \u043c\u043e\u0434\u0443\u043b\u0438 \u043f\u043b\u0430\u0433\u0438\u043d\u043e\u0432"));
        ViewGroup builtinBox = UiHelper.createPaddedLayout(ctx);
        // The first flag places dividers only between toggle rows, never above the first.
        boolean first = true;
        for (ReplacementRule rule : rules) {
            if (!rule.builtIn) continue;
            if (!first) builtinBox.addView(UiHelper.createDivider(ctx));
            // A null category falls through to the default icon because equals is called on the
            // literal.
            int icon = "privacy".equals(rule.category) ? R.drawable.hergram_ic_shield_person : R.drawable.hergram_ic_extension;
            builtinBox.addView(UiHelper.createSwitchRow(ctx, icon,
                    rule.name, rule.description, rule.enabled, new BooleanSettingSetter(rule, 0)));
            first = false;
        }
        // The macro row always closes this section, even when there are no built-in rules.
        builtinBox.addView(UiHelper.createDivider(ctx));
        builtinBox.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_code,
                "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u0432\u043e\u0439 \u043c\u0430\u043a\u0440\u043e\u0441 (;;\u043a\u043b\u044e\u0447 \u2192 \u0442\u0435\u043a\u0441\u0442)",
                "\u0410\u043a\u0442\u0438\u0432\u043d\u044b\u0445 \u043c\u0430\u043a\u0440\u043e\u0441\u043e\u0432: " + PluginRegistry.getTextMacros().size(), "+ \u041c\u0430\u043a\u0440\u043e\u0441", new MacroDialogRunnable(this, ctx, 0)));
        content.addView(builtinBox, LayoutParamsFactory.sized(-1, -2));

        boolean hasCustom = false;
        // This pre-scan stops at the first custom rule and only decides between the placeholder
        // row and the real list.
        for (ReplacementRule rule : rules) if (!rule.builtIn) { hasCustom = true; break; }
        content.addView(UiHelper.createHeaderView(ctx, "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u0441\u043a\u0438\u0435 \u043f\u043b\u0430\u0433\u0438\u043d\u044b"));
        ViewGroup customBox = UiHelper.createPaddedLayout(ctx);
        if (!hasCustom) {
            // With no custom rules, this single row offers creation through MacroDialogRunnable in
            // mode 1.
            customBox.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_extension,
                    "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0441\u0432\u043e\u0439 \u043f\u0435\u0440\u0432\u044b\u0439 \u043f\u043b\u0430\u0433\u0438\u043d",
                    "\u0421\u0432\u043e\u0438 /\u043a\u043e\u043c\u0430\u043d\u0434\u044b, \u0430\u0432\u0442\u043e\u0437\u0430\u043c\u0435\u043d\u044b \u0441\u043b\u043e\u0432, Regex \u0438\u043b\u0438 \u043f\u043e\u0434\u043f\u0438\u0441\u0438 \u043a \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f\u043c",
                    "\u0421\u043e\u0437\u0434\u0430\u0442\u044c", new MacroDialogRunnable(this, ctx, 1)));
        } else {
            boolean firstCustom = true;
            for (ReplacementRule rule : rules) {
                if (rule.builtIn) continue;
                if (!firstCustom) customBox.addView(UiHelper.createDivider(ctx));
                // The row title joins the rule name and author with a middle dot; the toggle
                // setter uses mode 1 here and mode 0 for built-ins.
                customBox.addView(UiHelper.createSwitchRow(ctx, R.drawable.hergram_ic_extension,
                        rule.name + " \u00b7 " + rule.author,
                        rule.description, rule.enabled, new BooleanSettingSetter(rule, 1)));
                LinearLayout foot = new LinearLayout(ctx);
                foot.setOrientation(LinearLayout.HORIZONTAL);
                // The 54dp left padding indents the badge row within the card.
                foot.setPadding(AndroidUtilities.dp(54), 0, AndroidUtilities.dp(4), AndroidUtilities.dp(10));
                TextView footText = createBadge(theme.highlightColor, theme.onHighlightColor, ctx, "\u041a\u043e\u0434 HERPLUGIN:");
                // PluginClickListener is called with two argument orders: rule before context for
                // the code badge here, and context before rule for delete below. Swapping them
                // changes which action runs.
                footText.setOnClickListener(new PluginClickListener(this, rule, ctx));
                foot.addView(footText, LayoutParamsFactory.margins(0, 0, 8, 0, -2, -2));
                TextView delBtn = createBadge(theme.secondaryColor, theme.hintColor, ctx, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c");
                delBtn.setOnClickListener(new PluginClickListener(this, ctx, rule));
                foot.addView(delBtn);
                customBox.addView(foot);
                firstCustom = false;
            }
        }
        content.addView(customBox, LayoutParamsFactory.sized(-1, -2));

        content.addView(UiHelper.createHeaderView(ctx, "\u0428\u043f\u0430\u0440\u0433\u0430\u043b\u043a\u0430 \u043a\u043e\u043c\u0430\u043d\u0434 (\u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0434\u043b\u044f \u043a\u043e\u043f\u0438\u0438)"));
        ViewGroup cmdBox = UiHelper.createPaddedLayout(ctx);
        // Each entry pairs the text to copy, at index 0, with its description, at index 1.
        String[][] cmdRows = {
                {"=250*1.15", "\u041a\u0430\u043b\u044c\u043a\u0443\u043b\u044f\u0442\u043e\u0440 \u043f\u0440\u044f\u043c\u043e \u043f\u0440\u0438 \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0435 (= \u0438 /calc)"},
                {"/roll 100", "\u0421\u043b\u0443\u0447\u0430\u0439\u043d\u043e\u0435 \u0447\u0438\u0441\u043b\u043e, /coin, /choose \u0430 | \u0431, /8ball"},
                {"/small \u043f\u0440\u0438\u0432\u0435\u0442 \u043c\u0438\u0440", "\u0428\u0440\u0438\u0444\u0442\u044b: /small, /bold, /italic, /mono, /fraktur, /wide"},
                {"/mock \u0442\u0435\u043a\u0441\u0442", "\u041c\u0430\u0433\u0438\u044f: /mock (\u043b\u0435\u0441\u0435\u043d\u043a\u0430), /rev, /zalgo, /uwu"},
                {"/b64 \u0441\u0435\u043a\u0440\u0435\u0442", "\u0428\u0438\u0444\u0440\u044b: /b64, /hex, /rot13, /bin (\u0434\u0435\u043a\u043e\u0434\u0435\u0440 \u0432 \u043c\u0435\u043d\u044e)"},
                {";;shrug", "\u041c\u0430\u043a\u0440\u043e\u0441\u044b (;;shrug, ;;table, ;;lenny) \u0438 %date% / %time%"}
        };
        // A divider goes before every row except the first.
        for (int ri = 0; ri < cmdRows.length; ri++) {
            if (ri > 0) cmdBox.addView(UiHelper.createDivider(ctx));
            String cmd = cmdRows[ri][0];
            cmdBox.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_terminal,
                    cmd, cmdRows[ri][1], "\u041a\u043e\u043f\u0438\u044f", new DispatchAction(24, this, ctx, cmd)));
        }
        // Saved macros follow the fixed rows in the map's iteration order. Each gets a leading
        // divider, which is always correct because at least one fixed row comes first. The entry
        // goes to DispatchRunnable so that pressing the row deletes that macro.
        for (Map.Entry<String, String> macro : PluginRegistry.getTextMacros().entrySet()) {
            cmdBox.addView(UiHelper.createDivider(ctx));
            cmdBox.addView(UiHelper.createActionRow(ctx, R.drawable.hergram_ic_tag,
                    macro.getKey() + " \u2192 " + macro.getValue(), "\u041d\u0430\u0436\u043c\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u043c\u0430\u043a\u0440\u043e\u0441", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c", new DispatchRunnable(19, this, macro)));
        }
        content.addView(cmdBox, LayoutParamsFactory.sized(-1, -2));
    }

    /**
     * Nothing is stored until Create is pressed; Cancel only dismisses the dialog.
     */
    public final void showCreateDialog(Context context) {
        ThemeColors colors = AppSettings.loadThemeConfig();
        int titleColor = colors.textColor;

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the rounded card drawn behind the container
        // show; the null check covers a dialog without a window.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout container = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
        container.setPadding(CellPrefsWriter.applyRoundedBackground(colors.surfaceColor, 28f, container, 20f),
                AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(18));

        TextView head = new TextView(context);
        head.setText("\u041a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0442\u043e\u0440 \u043f\u043b\u0430\u0433\u0438\u043d\u0430");
        head.setTextColor(titleColor);
        head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.5f);
        head.setTypeface(AndroidUtilities.bold());
        container.addView(head, LayoutParamsFactory.margins(0, 0, 0, 10, -1, -2));

        // A one-element array lets the segment listener write the choice that the save listener
        // reads at click time. types and labels are parallel, so index 0 maps to custom_replace.
        final int[] selectedType = {0};
        final String[] types = {"custom_replace", "custom_command", "custom_affix"};
        final String[] labels = {"\u0417\u0430\u043c\u0435\u043d\u0430", "/\u041a\u043e\u043c\u0430\u043d\u0434\u0430", "\u041f\u043e\u0434\u043f\u0438\u0441\u044c"};
        // The initial segment comes from selectedType[0], keeping the control and the holder in
        // step from the start.
        SegmentedControl typeControl = new SegmentedControl(context, labels, selectedType[0], new IndexSelectionListener(selectedType, 18));
        container.addView(typeControl, LayoutParamsFactory.margins(0, 0, 0, 12, -1, -2));

        EditText nameBox = createTextInput(context, colors, "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 (\u043d\u0430\u043f\u0440\u0438\u043c\u0435\u0440 \u041f\u043e\u0434\u043f\u0438\u0441\u044c HerGram)");
        container.addView(nameBox, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        EditText keyBox = createTextInput(context, colors, "\u0422\u0440\u0438\u0433\u0433\u0435\u0440 / /\u043a\u043e\u043c\u0430\u043d\u0434\u0430 / \u043f\u0440\u0435\u0444\u0438\u043a\u0441");
        container.addView(keyBox, LayoutParamsFactory.margins(0, 0, 0, 8, -1, -2));
        EditText valueBox = createTextInput(context, colors, "\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 (%args%, %date%, %time%)");
        container.addView(valueBox, LayoutParamsFactory.margins(0, 0, 0, 14, -1, -2));

        LinearLayout btns = new LinearLayout(context);
        btns.setOrientation(LinearLayout.HORIZONTAL);

        TextView cancel = new TextView(context);
        cancel.setText("\u041e\u0442\u043c\u0435\u043d\u0430");
        cancel.setTextColor(titleColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        cancel.setTypeface(AndroidUtilities.bold());
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackground(AppSettings.pillBackground(colors.secondaryColor));
        cancel.setOnClickListener(new DismissClickListener(dialog, 11));
        btns.addView(cancel, LayoutParamsFactory.weighted(0, 44, 1f, 0, 0, 10, 0));

        TextView save = new TextView(context);
        save.setText("\u0421\u043e\u0437\u0434\u0430\u0442\u044c");
        TextStyler.applyStyle(save, colors.onAccentColor, Typeface.BOLD, 14f, Gravity.CENTER);
        save.setBackground(AppSettings.pillBackground(colors.accentColor));
        // The save listener gets the live input views, the type array, the selection holder and
        // the dialog. It reads their values only when clicked, and can dismiss the dialog itself.
        save.setOnClickListener(new org.telegram.messenger.video.DispatchClickListener(this, nameBox, keyBox, valueBox, types, selectedType, dialog, 3));
        btns.addView(save, LayoutParamsFactory.weighted(1.2f, 0, 44));
        container.addView(btns);

        // The card is fixed at 324dp wide and wraps its height; the content is set before show so
        // the dialog opens fully built.
        dialog.setContentView(container, new ViewGroup.LayoutParams(AndroidUtilities.dp(324), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Produces the themed single-line field used for all three dialog inputs; the hint is the only
     * per-field difference.
     */
    public static EditText createTextInput(Context context, ThemeColors colors, String hint) {
        EditText box = new EditText(context);
        box.setHint(hint);
        box.setTextColor(colors.textColor);
        box.setHintTextColor(colors.hintColor);
        box.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        box.setSingleLine(true);
        box.setBackground(AppSettings.roundedDrawable(14f, colors.secondaryColor));
        box.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(11), AndroidUtilities.dp(12), AndroidUtilities.dp(11));
        return box;
    }

    /**
     * Produces a small pill-shaped label with bold 12dp text; the caller attaches any click
     * listener.
     */
    public static TextView createBadge(int bgColor, int textColor, Context context, String text) {
        TextView badge = new TextView(context);
        badge.setText(text);
        badge.setTextColor(textColor);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        badge.setTypeface(AndroidUtilities.bold());
        badge.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        badge.setBackground(AppSettings.pillBackground(bgColor));
        return badge;
    }
}
