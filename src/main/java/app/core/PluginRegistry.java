/*
 * Keeps an in-memory registry of plugin rules keyed by id, and a set of stateless text helpers for
 * outgoing messages. On first access, built-in rules are registered and then merged with a JSON
 * array read from the app's files directory. Each change posts a snapshot of the whole registry to
 * a background queue. Three built-in rules mirror app settings in both directions: setEnabled
 * writes the settings, and syncWithAppSettings reads them back. Imports run from a link or pasted
 * text through extractImportData, importFromText and importPlugin, and end in save. The text
 * helpers cover command transforms, Unicode font styles, encoders with an auto-decoder, local dice
 * and calculator commands, placeholders, and macros stored in the text_macros rule's config.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.web.TaskRunnable;

import app.ui.LayoutParamsFactory;
import layouts.LinearLayoutFactory;
import listeners.RunnableClickListener;

/**
 * PluginRegistry — реестр плагинов HerGram.
 *
 * Хранит встроенные и импортированные (HERPLUGIN:…) плагины, макросы текста
 * и локальные текстовые команды. Встроенные переключатели синхронизируются
 * с настройками AppSettings.
 */
public abstract class PluginRegistry {

    /**
     * Set only after built-ins and disk state are both in PLUGINS. It is volatile so that the
     * unlocked first check in ensureLoaded sees the write made inside the lock.
     */
    public static volatile boolean loaded;

    /**
     * Shared random source for generated ids, dice, coin, answers, choices, %rand% and the noise
     * characters.
     */
    public static final SecureRandom RNG = new SecureRandom();

    public static final String[] LABELS = {"",
            "", "",
            "",
            "",
            "",
            "", ""};

    /**
     * Insertion order puts built-ins first and stored or imported entries after them. Putting an
     * existing id replaces that rule but keeps its position. Single get and put calls are locked
     * by the wrapper, but iterating values() must hold the map's lock, as getAll, toJsonString and
     * save do.
     */
    public static final Map<String, ReplacementRule> PLUGINS =
            Collections.synchronizedMap(new LinkedHashMap<>());

    // ──────────────────────────────────────────────────────────────────────
    // Публичное API
    // ──────────────────────────────────────────────────────────────────────

    public static ArrayList<ReplacementRule> getAll() {
        // Refreshes the settings-backed flags before copying, so the list shows current settings.
        // The copy holds the same rule objects, so changing a rule's fields through it changes the
        // registry.
        ensureLoaded();
        syncWithAppSettings();
        synchronized (PLUGINS) {
            return new ArrayList<>(PLUGINS.values());
        }
    }

    public static int countEnabled() {
        int count = 0;
        // Goes through getAll, so settings-backed built-ins are counted by their current setting,
        // not by a stale flag.
        for (ReplacementRule rule : getAll()) if (rule.enabled) count++;
        return count;
    }

    public static boolean isEnabled(String id) {
        // Does not sync first, so for the three settings-backed ids this returns the flag from the
        // last setEnabled or sync. An unknown id gives false.
        ensureLoaded();
        ReplacementRule plugin = PLUGINS.get(id);
        return plugin != null && plugin.enabled;
    }

    public static void setEnabled(String id, boolean enabled) {
        ensureLoaded();
        ReplacementRule plugin = PLUGINS.get(id);
        // Unknown ids are ignored and nothing is saved.
        if (plugin == null) return;
        plugin.enabled = enabled;

        // Only these three ids push the value into settings, which is the reverse of
        // syncWithAppSettings, so a later sync reads the same value back. Other ids change just
        // the flag, which save persists.
        switch (id) {
            case "ad_blocker": CellPrefsWriter.writeBoolean("feat_no_sponsored_ads", enabled); break;
            case "link_armor": CellPrefsWriter.writeBoolean("chat_clean_links", enabled); break;
            case "ghost_stories": AppSettings.setGhostStoriesEnabled(enabled); break;
        }
        save();
    }

    public static void setInputText(EditText input, String text) {
        if (input == null || text == null) return;
        input.setText(text);
        // Puts the cursor after the last character. A null input or text does nothing and records
        // no usage.
        input.setSelection(text.length());
        AppSettings.recordPluginUsage();
    }

    public static void registerPlugin(String id, String title, String desc, String category, boolean enabled) {
        // Always creates a built-in rule with an empty config object. Calling it for an id that is
        // already loaded would discard that id's stored flag and config.
        PLUGINS.put(id, new ReplacementRule(
                id,
                title,
                "",
                desc,
                category,
                true,
                enabled,
                "",
                "",
                new JSONObject()));
    }

    /**
     * Синхронизирует флаги встроенных плагинов с runtime-настройками AppSettings.
     */
    public static void syncWithAppSettings() {
        // Each call overwrites the in-memory flags with the settings, so settings win over stored
        // or imported flags. link_armor falls back to true when the preference is absent, the same
        // default registerBuiltins uses.
        ReplacementRule adBlocker = PLUGINS.get("ad_blocker");
        if (adBlocker != null) adBlocker.enabled = AppSettings.shouldHideSponsoredAds();

        ReplacementRule linkArmor = PLUGINS.get("link_armor");
        if (linkArmor != null) {
            linkArmor.enabled = AppSettings.getSettingsPrefs().getBoolean("chat_clean_links", true);
        }

        ReplacementRule ghostStories = PLUGINS.get("ghost_stories");
        if (ghostStories != null) ghostStories.enabled = AppSettings.isGhostStoriesEnabled();
    }

    public static ReplacementRule importPlugin(JSONObject source) {
        // A blank id gets a generated one: custom_ plus a random long in base 36. For example, a
        // value of 35 would give custom_z.
        String id = source.optString("", "").trim();
        if (id.isEmpty()) {
            id = "custom_" + Long.toString(Math.abs(RNG.nextLong()), 36);
        }

        ReplacementRule existing = PLUGINS.get(id);
        // Imports cannot replace a built-in. Only enabled (kept when absent) and config (only when
        // it is a JSON object) are taken, and the other fields are ignored.
        if (existing != null && existing.builtIn) {
            existing.enabled = source.optBoolean("enabled", existing.enabled);
            if (source.has("config") && source.optJSONObject("config") != null) {
                existing.config = source.optJSONObject("config");
            }
            save();
            return existing;
        }

        // Any other id, including an existing custom one, is replaced by a fresh non-built-in
        // rule. That rule is always enabled, whatever the source says. Missing text fields get
        // defaults, and config may stay null.
        ReplacementRule rule = new ReplacementRule(
                id,
                source.optString("name", "Импорт-плагин"),
                source.optString("author", "@community"),
                source.optString("description", ""),
                source.optString("category", "custom_replace"),
                false,
                true,
                source.optString("trigger", ""),
                source.optString("replacement", ""),
                source.optJSONObject("config"));

        // Does not call ensureLoaded itself; importFromText loads before reaching here.
        PLUGINS.put(id, rule);
        save();
        return rule;
    }

    /**
     * Импортирует плагин из текста: JSON-объект, JSON-массив или код HERPLUGIN:<base64>.
     * Для массива возвращает последний импортированный плагин.
     */
    public static ReplacementRule importFromText(String text) {
        ensureLoaded();
        if (TextUtils.isEmpty(text)) return null;
        String payload = text.trim();
        // Any decoding or JSON error, including bad Base64, makes the whole call return null
        // instead of throwing.
        try {
            // The marker may sit anywhere, so leading words in a pasted message are skipped. The
            // 10 is the marker's length, so decoding starts right after the colon.
            int marker = payload.indexOf("HERPLUGIN:");
            if (marker >= 0) {
                String encoded = payload.substring(marker + 10).trim();
                // Only the token up to the first space is decoded, so text after the code is
                // ignored. The decoded bytes are read as UTF-8 and then handled like pasted JSON.
                int space = encoded.indexOf(' ');
                byte[] decoded = Base64.decode(space > 0 ? encoded.substring(0, space) : encoded,
                        Base64.URL_SAFE | Base64.NO_WRAP);
                payload = new String(decoded, StandardCharsets.UTF_8);
            }
            // Each object in the array is imported in order, and each import saves on its own.
            // Non-object items are skipped. The result is the last import, or null when the array
            // holds no objects.
            if (payload.startsWith("[")) {
                JSONArray array = new JSONArray(payload);
                ReplacementRule last = null;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        last = importPlugin(item);
                    }
                }
                return last;
            }
            return importPlugin(new JSONObject(payload));
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static String extractImportData(Uri uri) {
        // A null uri or any parse failure ends in the null return.
        try {
            // For the custom scheme and host, both compared without case, the data parameter is
            // preferred over code. Either one is returned as-is for importFromText, which accepts
            // raw JSON or a marker code.
            if ("hergram".equalsIgnoreCase(uri.getScheme()) && "plugin".equalsIgnoreCase(uri.getHost())) {
                String data = uri.getQueryParameter("data");
                if (!TextUtils.isEmpty(data)) return data;
                String code = uri.getQueryParameter("code");
                if (!TextUtils.isEmpty(code)) return code;
            }
            // Any other URI, or the custom one without those parameters, is searched for the
            // marker. Everything from the marker to the end is returned, so importFromText's own
            // marker and space handling still apply.
            String link = uri.toString();
            int marker = link.indexOf("HERPLUGIN:");
            if (marker >= 0) return link.substring(marker);
        } catch (Throwable ignore) {}
        return null;
    }

    public static void addActionRow(Context context, LinearLayout parent, ThemeColors palette,
                                    String title, String subtitle, Runnable onClick) {
        // Vertical row: the bold title is always added, and the subtitle only when it is
        // non-empty.
        LinearLayout row = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
        row.setPadding(CellPrefsWriter.applyRoundedBackground(palette.backgroundColor, 16.0F, row, 12.0F),
                AndroidUtilities.dp(10.0F), AndroidUtilities.dp(12.0F), AndroidUtilities.dp(10.0F));
        TextView titleView = CellPrefsWriter.createTextView(context, title);
        titleView.setTextColor(palette.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleView.setTypeface(AndroidUtilities.bold());
        titleView.setSingleLine(true);
        row.addView(titleView);
        // The title stays on one line; the subtitle is also single-line and cut with an ellipsis
        // at the end.
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = CellPrefsWriter.createTextView(context, subtitle);
            subtitleView.setTextColor(palette.subtitleColor);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            subtitleView.setSingleLine(true);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(subtitleView);
        }
        row.setOnClickListener(new RunnableClickListener(2, onClick));
        parent.addView(row, LayoutParamsFactory.margins(0.0F, 0.0F, 0.0F, 8.0F, -1, -2));
    }

    public static void copyToClipboard(Context context, String text) {
        // When the clipboard service is unavailable nothing is copied and no toast is shown. The
        // toast repeats the full copied text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("HerGram Plugin", text));
            Toast.makeText(context, "Скопировано: " + text, Toast.LENGTH_SHORT).show();
        }
    }

    // ── Преобразование исходящего текста ──────────────────────────────────

    /**
     * Если текст начинается с известной команды — вернёт отформатированный результат,
     * иначе null (отправка пойдёт как обычно).
     */
    public static String transformOutgoing(String rawText) {
        // rawText must be non-null, since toLowerCase runs unguarded. Commands are matched on the
        // lowercase copy, but bodies are cut from the original, so the user's casing is kept. Each
        // branch needs more text than its prefix, so a bare command falls through. The first
        // matching branch wins.
        String text = rawText;
        String lower = text.toLowerCase(Locale.ROOT);

        // Example: /mock Hello world gives body Hello world and then hElLo WoRlD. The case only
        // toggles after letters, so spaces and digits do not break the alternation.
        if (lower.startsWith("/mock ") && text.length() > 6) {
            String body = text.substring(6);
            StringBuilder sb = new StringBuilder(body.length());
            boolean upper = false;
            for (int i = 0; i < body.length(); i++) {
                char ch = body.charAt(i);
                if (Character.isLetter(ch)) {
                    sb.append(upper ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                    upper = !upper;
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        }
        if (lower.startsWith("") && text.length() > 5) {
            return new StringBuilder(text.substring(5)).reverse().toString();
        }
        if (lower.startsWith("") && text.length() > 7) {
            String body = text.substring(7);
            // Capacity is three times the length because each non-whitespace character is followed
            // by two more. Whitespace is copied alone.
            StringBuilder sb = new StringBuilder(body.length() * 3);
            for (int i = 0; i < body.length(); i++) {
                char ch = body.charAt(i);
                sb.append(ch);
                if (!Character.isWhitespace(ch)) {
                    // после каждого непробельного символа — два случайных символа из набора
                    for (int k = 0; k < 2; k++) {
                        sb.append(""
                                .charAt(RNG.nextInt(15)));
                    }
                }
            }
            return sb.toString();
        }
        if (lower.startsWith("") && text.length() > 5) {
            // Both cases of r and l become w or W, so Really would start Weawwy.
            return text.substring(5).replace('r', 'w').replace('R', 'W').replace('l', 'w').replace('L', 'W')
                    .replace("", "").replace("", "") + "";
        }
        // Delegates to style 7, the fullwidth style, so /vapor hi returns the fullwidth forms of h
        // and i.
        if (lower.startsWith("/vapor ") && text.length() > 7) return applyFontStyle(7, text.substring(7));

        return null;
    }

    /**
     * Переводит латиницу в Unicode-стиль: 2 — жирный, 3 — курсив, 4 — моноширинный,
     * 5 — фрактур, 6 — в кружках, 7 — широкий (fullwidth).
     */
    public static String applyFontStyle(int style, String text) {
        // A null or empty text, or a style of zero or below, comes back unchanged. A style above 7
        // matches no branch, so every character is copied as-is.
        if (TextUtils.isEmpty(text) || style <= 0) return text;
        // Capacity is doubled because most mapped characters are supplementary code points that
        // need two UTF-16 chars.
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            // Works one UTF-16 char at a time. Existing surrogate pairs match no range and are
            // copied half by half, which keeps the pair intact.
            int ch = text.charAt(i);
            if (style == 1) {
                int index = "abcdefghijklmnopqrstuvwxyz".indexOf(Character.toLowerCase((char) ch));
                if (index >= 0) {
                    sb.append(""
                            .charAt(index));
                    continue;
                }
            } else if (style == 2) {
                if (ch >= 'A' && ch <= 'Z') {
                    // Fixed offsets move ASCII onto Unicode mathematical alphanumerics: 'A' 65 +
                    // 119743 = 119808 (0x1D400), 'a' 97 + 119737 = 119834, and '0' 48 + 120734 =
                    // 120782 (0x1D7CE).
                    sb.appendCodePoint(ch + 119743);
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    sb.appendCodePoint(ch + 119737);
                    continue;
                }
                if (ch >= '0' && ch <= '9') {
                    sb.appendCodePoint(ch + 120734);
                    continue;
                }
            } else if (style == 3) {
                if (ch >= 'A' && ch <= 'Z') {
                    sb.appendCodePoint(ch + 119795);
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    // Lowercase h gets a fixed code point instead of the offset. Other letters
                    // shift normally, e.g. 'a' 97 + 119789 = 119886 (0x1D44E), and 'A' 65 + 119795
                    // = 119860.
                    sb.appendCodePoint(ch == 'h' ? 8462 : ch + 119789);
                    continue;
                }
            } else if (style == 4) {
                if (ch >= 'A' && ch <= 'Z') {
                    // Monospace example: 'A' 65 + 120367 = 120432 (0x1D670), and later '0' 48 +
                    // 120774 = 120822 (0x1D7F6).
                    sb.appendCodePoint(ch + 120367);
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    sb.appendCodePoint(ch + 120361);
                    continue;
                }
                if (ch >= '0' && ch <= '9') {
                    sb.appendCodePoint(ch + 120774);
                    continue;
                }
            } else if (style == 5) {
                if (ch >= 'A' && ch <= 'Z') {
                    // часть заглавных букв фрактура лежит в блоке Letterlike Symbols
                    int codePoint = ch + 120003;
                    // Only these five capitals replace the computed value. Every other capital
                    // keeps the offset, e.g. 'A' 65 + 120003 = 120068 (0x1D504).
                    if (ch == 'C') {
                        codePoint = 8493;
                    } else if (ch == 'H') {
                        codePoint = 8460;
                    } else if (ch == 'I') {
                        codePoint = 8465;
                    } else if (ch == 'R') {
                        codePoint = 8476;
                    } else if (ch == 'Z') {
                        codePoint = 8488;
                    }
                    sb.appendCodePoint(codePoint);
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    // Lowercase fraktur uses a single offset with no exceptions: 'a' 97 + 119997 =
                    // 120094.
                    sb.appendCodePoint(ch + 119997);
                    continue;
                }
            } else if (style == 6) {
                if (ch >= 'A' && ch <= 'Z') {
                    // Circled forms: 'A' 65 + 9333 = 9398 (0x24B6), 'a' 97 + 9327 = 9424 (0x24D0),
                    // and '1' 49 + 9263 = 9312 (0x2460). Changing ch here only affects the current
                    // iteration.
                    ch += 9333;
                    sb.appendCodePoint(ch);
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    ch += 9327;
                    sb.appendCodePoint(ch);
                    continue;
                }
                if (ch >= '1' && ch <= '9') {
                    ch += 9263;
                    sb.appendCodePoint(ch);
                    continue;
                }
                // Zero is handled separately because the circled zero is not the code point just
                // before circled one, so the digit offset would miss it.
                if (ch == '0') {
                    sb.append('\u24ea');
                    continue;
                }
            } else if (style == 7) {
                // Every printable ASCII character except space shifts by 65248, e.g. '!' 33
                // becomes 65281 (0xFF01). The result fits in one char, so a plain append is
                // enough. Space becomes the ideographic space.
                if (ch >= '!' && ch <= '~') {
                    sb.append((char) (ch + 65248));
                    continue;
                }
                if (ch == ' ') {
                    sb.append('\u3000');
                    continue;
                }
            }
            // Anything the chosen style does not cover, such as punctuation, Cyrillic or digits in
            // styles without a digit range, is copied unchanged.
            sb.append((char) ch);
        }
        return sb.toString();
    }

    // ── Кодирование исходящего текста ─────────────────────────────────────

    public static String encodeCipherCommand(String text) {
        // Follows the same rules as transformOutgoing: the prefix is matched on lowercase, the
        // body is taken from the original, text must follow the prefix, and null means no command
        // matched. The text must be non-null.
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("") && text.length() > 5) {
            return "" + Base64.encodeToString(text.substring(5).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        if (lower.startsWith("/hex ") && text.length() > 5) {
            byte[] bytes = text.substring(5).getBytes(StandardCharsets.UTF_8);
            // decodeAuto checks for this tag and sends the rest straight to decodeHex.
            StringBuilder sb = new StringBuilder("[hex] ");
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "", b));
            }
            return sb.toString();
        }
        if (lower.startsWith("/rot13 ") && text.length() > 7) {
            return rot13(text.substring(7));
        }
        if (lower.startsWith("/bin ") && text.length() > 5) {
            byte[] bytes = text.substring(5).getBytes(StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            // Only the first 48 UTF-8 bytes are encoded, and longer text is cut without notice.
            // Basic Cyrillic letters take two bytes each, so at most 24 of them fit.
            for (int i = 0; i < Math.min(bytes.length, 48); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                // The mask gives 0..255, so negative bytes from multi-byte characters do not turn
                // into 32-bit strings. Padding makes each group 8 digits: 'A' 65 gives 1000001,
                // then 01000001.
                String bits = Integer.toBinaryString(bytes[i] & 0xff);
                while (bits.length() < 8) {
                    bits = "0".concat(bits);
                }
                sb.append(bits);
            }
            return sb.toString();
        }
        return null;
    }

    public static String rot13(String text) {
        // Null input gives an empty string, not null.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int ch = text.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                // Subtracting 84 equals (ch - 'a') + 13, so mod 26 rotates: 'a' 97 becomes 13,
                // which is 'n', and 'n' 110 becomes 26, then 0, which is 'a'. Subtracting 52 does
                // the same for capitals, so 'A' 65 becomes 13, which is 'N'. Applying it twice
                // restores the text.
                ch -= 84;
                sb.append((char) (ch % 26 + 'a'));
            } else if (ch >= 'A' && ch <= 'Z') {
                ch -= 52;
                sb.append((char) (ch % 26 + 'A'));
            } else {
                sb.append((char) ch);
            }
        }
        return sb.toString();
    }

    // ── Локальные команды и математика ────────────────────────────────────

    public static String handleBuddyCommand(String text) {
        // text must be non-null. The exact commands are compared after trimming, without regard to
        // case.
        String trimmed = text.trim();
        if (trimmed.equalsIgnoreCase("/coin")) {
            return RNG.nextBoolean() ? "Монета: Орёл" : "Монета: Решка";
        }
        if (trimmed.equalsIgnoreCase("/uuid")) {
            return UUID.randomUUID().toString();
        }
        if (trimmed.toLowerCase(Locale.ROOT).startsWith("/roll")) {
            // The prefix check guarantees at least five characters. /roll 1 gives max 2, /roll
            // 5000000 gives 1000000, and text that is not an integer keeps 100. The result is
            // uniform in 1..max.
            String arg = trimmed.substring(5).trim();
            int max = 100;
            if (!arg.isEmpty()) {
                try {
                    max = Math.max(2, Math.min(1_000_000, Integer.parseInt(arg)));
                } catch (Throwable ignore) {}
            }
            return LinearLayoutFactory.buildTitle(max, "", "): ").append(RNG.nextInt(max) + 1).toString();
        }
        if (trimmed.toLowerCase(Locale.ROOT).startsWith("")) {
            String[] answers = {
                    "Определённо да", "Скорее всего", "Шансы хорошие",
                    "Спроси позже", "", "Точно нет"
            };
            String arg = trimmed.substring(6).trim();
            // One of the six answers is picked uniformly. With no question, only the answer is
            // returned.
            String answer = answers[RNG.nextInt(answers.length)];
            return arg.isEmpty() ? answer : LinearLayoutFactory.join(arg, "", answer);
        }
        if (trimmed.toLowerCase(Locale.ROOT).startsWith("/choose ")) {
            String[] options = trimmed.substring(8).trim().split("");
            ArrayList<String> picks = new ArrayList<>();
            for (String option : options) {
                String clean = option.trim();
                // Blank options are dropped. If none remain, the branch returns nothing and
                // control falls through to the calculator checks.
                if (!clean.isEmpty()) picks.add(clean);
            }
            if (!picks.isEmpty()) {
                return "" + picks.get(RNG.nextInt(picks.size()));
            }
        }

        String expression = null;
        boolean showAssignment = false;
        String low = trimmed.toLowerCase(Locale.ROOT);
        // Both the /calc form and the = form echo the expression before the result.
        if (low.startsWith("/calc ")) {
            expression = trimmed.substring(6).trim();
            showAssignment = true;
        } else if (trimmed.startsWith("=") && trimmed.length() > 1 && trimmed.matches("")) {
            expression = trimmed.substring(1).trim();
            showAssignment = true;
        }
        if (expression == null || expression.isEmpty()) return null;

        // Parse errors, including leftover input that evaluateExpression rejects, become null. NaN
        // or infinite results are also turned into null below.
        try {
            // The comma is turned into a dot only for evaluation; the echoed expression keeps it.
            // So /calc 1,5*2 gives 1,5*2 = 3.
            double result = evaluateExpression(expression.replace(',', '.'));
            if (Double.isNaN(result) || Double.isInfinite(result)) return null;
            String formatted;
            // Results within 1e-9 of a whole number, and below 1e15 in size, print as integers:
            // 2+2*15 gives 32.0 and then 32. Other results are formatted, then trailing zeros and
            // a dangling dot are stripped, so 2.500000 becomes 2.5.
            if (Math.abs(result - Math.rint(result)) < 1e-9 && Math.abs(result) < 1e15) {
                formatted = String.valueOf((long) Math.rint(result));
            } else {
                formatted = String.format(Locale.US, "", result)
                        .replaceAll("0+$", "")
                        .replaceAll("\\.$", "");
            }
            return showAssignment ? expression + " = " + formatted : formatted;
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static String expandPlaceholders(String text) {
        // Text with no % at all is returned unchanged without any formatting work.
        if (text == null || !text.contains("%")) return text;
        if (text.contains("")) {
            // A new SimpleDateFormat with the default locale is made on each call; the date is
            // written as day.month.year.
            text = text.replace("", new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()));
        }
        if (text.contains("")) {
            text = text.replace("", new SimpleDateFormat("", Locale.getDefault()).format(new Date()));
        }
        // One number in 1..100 is drawn per call, so every %rand% in the text gets the same value.
        if (text.contains("%rand%")) {
            text = text.replace("%rand%", String.valueOf(RNG.nextInt(100) + 1));
        }
        if (text.contains("%hergram%")) {
            text = text.replace("%hergram%", "HerGram v2.4");
        }
        return text;
    }

    public static LinkedHashMap<String, String> getTextMacros() {
        // Returns a fresh copy, so editing it does not touch the registry; setTextMacro is the way
        // to change macros. The map is empty when the rule or its config is missing, and
        // non-string values are converted by optString.
        ensureLoaded();
        LinkedHashMap<String, String> macros = new LinkedHashMap<>();
        ReplacementRule macrosRule = PLUGINS.get("text_macros");
        if (macrosRule == null || macrosRule.config == null) return macros;

        JSONObject config = macrosRule.config;
        JSONObject registry = config.optJSONObject("macros");
        if (registry != null) {
            Iterator<String> keys = registry.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                macros.put(key, registry.optString(key, ""));
            }
        }
        return macros;
    }

    /** Задаёт макрос; value == null удаляет его. */
    public static void setTextMacro(String key, String value) {
        ensureLoaded();
        // The key is trimmed before it is stored or removed. Config and the macros object are
        // created on demand. A JSON error is swallowed, and then save is skipped.
        if (TextUtils.isEmpty(key)) return;
        ReplacementRule macrosRule = PLUGINS.get("text_macros");
        if (macrosRule == null) return;

        try {
            if (macrosRule.config == null) macrosRule.config = new JSONObject();
            JSONObject registry = macrosRule.config.optJSONObject("macros");
            if (registry == null) {
                registry = new JSONObject();
                macrosRule.config.put("macros", registry);
            }
            if (value == null) registry.remove(key.trim());
            else registry.put(key.trim(), value);
            save();
        } catch (Throwable ignore) {}
    }

    // ── Persist (хранилище плагинов в файле) ──────────────────────────────

    public static String toJsonString() {
        // Same snapshot as save, under the map's lock, but returned directly instead of queued.
        ensureLoaded();
        JSONArray array = new JSONArray();
        synchronized (PLUGINS) {
            for (ReplacementRule rule : PLUGINS.values()) {
                array.put(rule.toJson());
            }
        }
        return array.toString();
    }

    public static void registerBuiltins() {
        // Every built-in goes through registerPlugin except text_macros, which needs a non-empty
        // default config.
        registerPlugin("calc_eval",
                "Калькулятор и Рандом",
                "Решает =2+2*15 и /calc (...), а также /roll, /coin, /choose, /8ball, /uuid",
                "transform", true);
        registerPlugin("font_studio",
                "Unicode Шрифты",
                "7 стилей текста: /small, /bold, /italic, /mono, /fraktur, /bubble, /wide или постоянный авто-стиль",
                "transform", true);
        registerPlugin("fun_transforms",
                "Текстовая магия",
                "",
                "transform", true);
        registerPlugin("cipher_vault",
                "Крипто-Сейф",
                "Шифровка /b64, /hex, /rot13, /bin при отправке и авто-дешифратор в Инспекторе сообщений",
                "transform", true);
        JSONObject macrosConfig = new JSONObject();
        try {
            JSONObject defaults = new JSONObject();
            defaults.put(";;shrug", "");
            defaults.put(";;table", "");
            defaults.put(";;lenny", "( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)");
            defaults.put(";;hergram", "HerGram v2.4");
            defaults.put("", "Доброе утро!");
            defaults.put("", "Принял, сейчас гляну");
            macrosConfig.put("macros", defaults);
        } catch (Throwable ignore) {}
        // Built with the constructor so the default macros live in config. loadFromDisk replaces
        // the whole config when the file has one, so stored macros replace these defaults rather
        // than merging with them.
        PLUGINS.put("text_macros", new ReplacementRule("text_macros",
                "Макросы и Переменные",
                "",
                "Автозамена сокращений (;;shrug, ;;table...) и переменных %date%, %time% прямо при отправке",
                "transform", true, true, "", "", macrosConfig));
        // These three built-ins take their first flags from the same settings that
        // syncWithAppSettings reads.
        registerPlugin("ad_blocker",
                "",
                "Полностью скрывает рекламные посты Telegram (Sponsored Messages) в каналах и ботах",
                "privacy", AppSettings.shouldHideSponsoredAds());
        registerPlugin("link_armor",
                "Броня ссылок (CleanLink)",
                "Вырезает трекеры utm_*, fbclid, yclid, igshid, si= перед переходом",
                "privacy",
                AppSettings.getSettingsPrefs().getBoolean("chat_clean_links", true));
        registerPlugin("ghost_stories",
                "Анонимные истории",
                "Просмотр чужих историй без отправки отметки «просмотрено» на сервер",
                "privacy", AppSettings.isGhostStoriesEnabled());
    }

    public static void ensureLoaded() {
        // Double-checked locking: the fast path reads the volatile flag, and the second check
        // inside the lock stops two threads from registering twice. loaded is set last, so an
        // exception from registerBuiltins leaves it false and the next call retries.
        if (loaded) return;
        synchronized (PluginRegistry.class) {
            if (loaded) return;
            registerBuiltins();
            loadFromDisk();
            loaded = true;
        }
    }

    public static void loadFromDisk() {
        try {
            File file = new File(ApplicationLoader.applicationContext.getFilesDir(),
                    "hergram_plugins_v1.json");
            if (!file.exists()) return;
            // The buffer is sized to the file length and filled by one read call. Only the bytes
            // that read reports are parsed.
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = in.read(data);
                if (read <= 0) return;
                JSONArray array = new JSONArray(new String(data, 0, read, StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) continue;
                    // Entries with a blank id are skipped.
                    String id = item.optString("", "").trim();
                    if (id.isEmpty()) continue;

                    ReplacementRule existing = PLUGINS.get(id);
                    // Stored entries for built-in ids only update the flag and config. Name and
                    // description stay as registered in code.
                    if (existing != null && existing.builtIn) {
                        existing.enabled = item.optBoolean("enabled", existing.enabled);
                        if (item.has("config")) {
                            JSONObject config = item.optJSONObject("config");
                            if (config != null) existing.config = config;
                        }
                    } else {
                        // Other entries are rebuilt as custom rules, and enabled defaults to true
                        // when absent. Any exception stops the loop, but entries merged before it
                        // stay in place.
                        PLUGINS.put(id, new ReplacementRule(
                                id,
                                item.optString("name", ""),
                                item.optString("author", "@user"),
                                item.optString("description", ""),
                                item.optString("category", "custom_replace"),
                                false,
                                item.optBoolean("enabled", true),
                                item.optString("trigger", ""),
                                item.optString("replacement", ""),
                                item.optJSONObject("config")));
                    }
                }
            }
        } catch (Throwable ignore) {}
        // Runs after merging, even when reading failed, so the three settings-backed flags
        // override whatever the file held.
        syncWithAppSettings();
    }

    public static void save() {
        // The snapshot is built on the calling thread under the map's lock, so later changes
        // cannot interfere with it.
        final JSONArray array = new JSONArray();
        synchronized (PLUGINS) {
            for (ReplacementRule rule : PLUGINS.values()) {
                array.put(rule.toJson());
            }
        }
        // The snapshot is posted to the global queue, so the caller does not wait for it.
        Utilities.globalQueue.postRunnable(new TaskRunnable(array, 20));
    }

    // ── Авто-дешифратор ───────────────────────────────────────────────────

    public static String decodeAuto(String text) {
        // Checks run in this order: tagged hex, binary, bare hex, Base64. The first that yields a
        // result wins, and null means nothing decoded to printable text.
        if (TextUtils.isEmpty(text)) return null;
        String payload = text.trim();
        if (payload.startsWith("")) payload = payload.substring(5).trim();

        if (payload.startsWith("[hex]")) return decodeHex(payload.substring(5).trim());

        if (payload.matches("")) {
            String[] parts = payload.split("");
            byte[] buf = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                buf[i] = (byte) Integer.parseInt(parts[i], 2);
            }
            return "Binary → " + new String(buf, StandardCharsets.UTF_8);
        }

        // Bare hex needs an even length of at least 4. If hex decoding returns null, the same
        // payload is still tried as Base64 below.
        if (payload.length() >= 4 && payload.length() % 2 == 0 && payload.matches("")) {
            String hex = decodeHex(payload);
            if (hex != null) return hex;
        }

        if (payload.length() >= 4 && payload.matches("")) {
            try {
                // A '-' or '_' selects the URL-safe alphabet. A decode failure is swallowed and
                // ends in null.
                int flags = (payload.contains("-") || payload.contains("_"))
                        ? Base64.URL_SAFE
                        : Base64.DEFAULT;
                String decoded = new String(Base64.decode(payload, flags), StandardCharsets.UTF_8);
                // The decoded text must be non-empty and free of control characters, so binary
                // data that happens to be valid Base64 is rejected.
                if (!decoded.isEmpty() && isPrintableText(decoded)) return "Base64 → " + decoded;
            } catch (Throwable ignore) {}
        }
        return null;
    }

    public static String decodeHex(String hex) {
        try {
            // Two hex digits make each byte, and an odd trailing digit is ignored: 41424 gives 2
            // bytes. An invalid digit or non-printable output gives null.
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            String decoded = new String(bytes, StandardCharsets.UTF_8);
            if (isPrintableText(decoded)) return "" + decoded;
        } catch (Throwable ignore) {}
        return null;
    }

    /** true, если в строке нет управляющих символов, кроме \n, \r и \t. */
    public static boolean isPrintableText(String text) {
        // Only code units below 0x20 are checked, with tab, LF and CR allowed. DEL, and the
        // replacement characters produced by bad UTF-8, pass.
        int controls = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 && c != '\n' && c != '\r' && c != '\t') controls++;
        }
        return controls == 0;
    }

    public static double evaluateExpression(String expression) {
        // The parser's fields are set directly before parsing. If pos is still below the length
        // after parseSum, input was left unconsumed, and the exception names the current
        // character. handleBuddyCommand catches it.
        ExpressionParser parser = new ExpressionParser();
        parser.source = expression;
        parser.pos = -1;
        parser.advance();
        double result = parser.parseSum();
        if (parser.pos < expression.length()) {
            throw new RuntimeException("Unexpected: " + (char) parser.current);
        }
        return result;
    }
}
