/*
 * Gives static access to the app's stored preferences and shared helpers. Toggles and UI choices
 * are read from one private preferences file. Daily usage counters live in a second file, which
 * resetDailyStatsIfNeeded rolls over before recordPluginUsage increments it. The class also holds
 * the path generators AvatarShapes draws with, version and changelog parsing, a blocking HTTP text
 * fetch, and a themed confirmation dialog that confirmCall shows before calls. Getters read
 * preferences on every call, so stored changes take effect without restart. Failures in fetching,
 * dialogs and stats are swallowed and become null, a direct run of the action, or no change.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Cells.CellPrefsWriter;

import app.ui.LayoutParamsFactory;

public abstract class AppSettings {

    public static boolean initialized = false;

    /**
     * volatile, so a value written on one thread is visible to readers on other threads.
     */
    public static volatile long lastUpdateMillis = 0L;

    /**
     * Looked up on every call rather than cached, in private mode.
     */
    public static SharedPreferences getSettingsPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("hergram_settings_v2",
                Context.MODE_PRIVATE);
    }

    public static GradientDrawable roundedDrawable(float radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The radius is given in dp and converted to pixels once, when the drawable is created.
        drawable.setCornerRadius(AndroidUtilities.dp(radiusDp));
        return drawable;
    }

    public static boolean isStealthReadEnabled() {
        return getSettingsPrefs().getBoolean("privacy_stealth_read", false);
    }


    public static void setStealthRead(boolean enabled) {
        // Written through CellPrefsWriter, not the editor of getSettingsPrefs that the getter
        // reads.
        CellPrefsWriter.writeBoolean("privacy_stealth_read", enabled);
    }

    public static int getUiThemeSeed() {
        return getSettingsPrefs().getInt("ui_theme_seed", 0xFF633FA8);
    }

    public static void setUiThemeSeed(int color) {
        // The OR forces full opacity, so for example 0x00112233 is stored as 0xFF112233.
        getSettingsPrefs().edit().putInt("ui_theme_seed", color | 0xFF000000).apply();
    }

    public static int getUiSurfaceMode() {
        return getSettingsPrefs().getInt("ui_surface_mode", 0);
    }

    public static String buildUserUrl(long senderId) {
        // Per-user JSON endpoint keyed by the numeric sender id. A long only produces digits and a
        // minus sign, so no escaping is applied.
        return "https://rtdb.example/hergram/users/"
                + senderId + ".json";
    }

    public static boolean isVioletThemeEnabled() {
        return getSettingsPrefs().getBoolean("ui_violet_theme", true);
    }

    public static boolean isAntiDeleteEnabled() {
        return getSettingsPrefs().getBoolean("chat_anti_delete", true);
    }


    public static int getAvatarShape() {
        return getSettingsPrefs().getInt("ui_avatar_shape", 0);
    }

    /**
     * Samples points × 8 positions along straight chords between consecutive vertices on a circle,
     * starting at the top (−π/2). mix runs from 0 to 1 along each edge. The cosine easing only
     * crowds samples near the vertices, so every point stays on a straight edge and the result is
     * a regular polygon.
     */
    public static Path buildStarPath(float cx, float cy, float radius, int points) {
        Path path = new Path();
        int steps = points * 8;
        for (int i = 0; i <= steps; i++) {
            double progress = (double) i / steps;
            double vertex = progress * points;
            // The final sample has vertex == points; the modulo wraps it back to vertex 0, closing
            // the outline.
            int start = (int) Math.floor(vertex) % points;
            int end = (start + 1) % points;
            double mix = vertex - Math.floor(vertex);
            double eased = 0.5 - Math.cos(mix * Math.PI) * 0.5;
            double startAngle = (float) (-Math.PI / 2.0) + (Math.PI * 2.0 * start) / points;
            double endAngle = (float) (-Math.PI / 2.0) + (Math.PI * 2.0 * end) / points;
            float startX = cx + (float) (Math.cos(startAngle) * radius);
            float startY = cy + (float) (Math.sin(startAngle) * radius);
            float endX = cx + (float) (Math.cos(endAngle) * radius);
            float endY = cy + (float) (Math.sin(endAngle) * radius);
            float x = startX + (float) ((endX - startX) * eased);
            float y = startY + (float) ((endY - startY) * eased);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    public static Path buildPolygonPath(float cx, float cy, float radius, int sides) {
        float indent;
        // Fewer sides get deeper lobes: up to 4 sides use 0.18, up to 9 use 0.14, and more use
        // 0.115.
        if (sides <= 4) {
            indent = 0.180f;
        } else if (sides <= 9) {
            indent = 0.140f;
        } else {
            indent = 0.115f;
        }
        return buildRadialPath(cx, cy, radius, indent, sides);
    }

    /**
     * The radius factor is (1 − indent) + indent × cos(sides × (angle − rotation)), so it ranges
     * from 1 − 2·indent to 1. Sampling uses at least 96 steps, or 14 per side for larger counts; 7
     * sides gives 98.
     */
    public static Path buildRadialPath(float cx, float cy, float radius, float indent, int sides) {
        Path path = new Path();
        int steps = Math.max(96, sides * 14);
        float minRadius = 1f - indent;
        // Puts a lobe peak at the top for most counts. For 4 sides, the peaks move to the
        // diagonals instead.
        double rotation = sides == 4 ? Math.PI / 4.0 : -Math.PI / 2.0;
        for (int i = 0; i <= steps; i++) {
            double angle = (Math.PI * 2.0 * i) / steps;
            double wave = Math.cos((angle - rotation) * sides);
            double factor = minRadius + indent * wave;
            double r = radius * factor;
            float x = cx + (float) (Math.cos(angle) * r);
            float y = cy + (float) (Math.sin(angle) * r);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    public static boolean isGhostStoriesEnabled() {
        return getSettingsPrefs().getBoolean("privacy_ghost_stories", false);
    }

    public static void setGhostStoriesEnabled(boolean on) {
        CellPrefsWriter.writeBoolean("privacy_ghost_stories", on);
    }

    public static int getNavBarStyle() {
        // Without a stored style, fall back to the legacy glass-lens flag.
        if (!getSettingsPrefs().contains("ui_nav_bar_style")) {
            return getSettingsPrefs().getBoolean("ui_glass_tab_lens", true)
                    ? 0
                    : 3;
        }
        return getSettingsPrefs().getInt("ui_nav_bar_style",
                0);
    }

    public static void setNavBarStyle(int style) {
        // Clamps to 0..3, so 7 becomes 3 and −1 becomes 0. The legacy flag is written alongside,
        // false only for style 3, so the fallback in getNavBarStyle agrees with the stored style.
        int safe = Math.max(0,
                Math.min(3, style));
        getSettingsPrefs().edit()
                .putInt("ui_nav_bar_style", safe)
                .putBoolean("ui_glass_tab_lens",
                        safe != 3)
                .apply();
    }

    public static boolean shouldHideSponsoredAds() {
        return getSettingsPrefs().getBoolean("feat_no_sponsored_ads", true);
    }

    public static ThemeColors loadThemeConfig() {
        ThemePalette palette = ThemeHelper.getCurrentPalette();
        // Arguments are positional, and the divider colour fills two of them, so this order must
        // track the ThemeColors constructor.
        return new ThemeColors(
                palette.background, palette.card, palette.surface,
                palette.buttonSurface, palette.accent, palette.divider,
                palette.onAccent, palette.textPrimary, palette.textSecondary,
                palette.icon, palette.divider, palette.shadow
        );
    }

    /**
     * Returns negative, zero or positive as the given version is older than, equal to, or newer
     * than the built-in "2.4". Characters other than digits and dots are stripped, and missing or
     * empty segments count as 0. For example, "v2.4.1" gives [2,4,1] against [2,4]; the third part
     * compares 1 with 0, so the result is positive.
     */
    public static int compareVersions(String version) {
        String rawCurrent = "2.4".replaceAll("[^0-9.]", "") ;
        String[] first = version.replaceAll("[^0-9.]", "").split("\\.");
        String[] second = rawCurrent.split("\\.");
        for (int i = 0; i < Math.max(first.length, second.length); i++) {
            int left = i < first.length && !first[i].isEmpty()
                    ? Integer.parseInt(first[i])
                    : 0;
            int right = i < second.length && !second[i].isEmpty()
                    ? Integer.parseInt(second[i])
                    : 0;
            if (left != right) {
                return Integer.compare(left, right);
            }
        }
        return 0;
    }

    // Prefers the Russian changelog for "ru", otherwise the default one, then either that exists.
    public static ArrayList<String> parseChangelog(String language, JSONObject json) {
        ArrayList<String> lines = new ArrayList<>();
        JSONArray array = null;
        if ("ru".equalsIgnoreCase(language) && json.has("changelog_ru")) {
            array = json.optJSONArray("changelog_ru");
        }
        if (array == null && json.has("changelog")) {
            array = json.optJSONArray("changelog");
        }
        if (array == null && json.has("changelog_ru")) {
            array = json.optJSONArray("changelog_ru");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries are trimmed and blank ones skipped. If no array is found the list comes
                // back empty. json must be non-null.
                String line = array.optString(i, "").trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }


    public static SharedPreferences getFocusStatsPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("hergram_focus_stats_v1",
                Context.MODE_PRIVATE);
    }

    /**
     * Blocking network call, so it must run off the main thread. Returns the trimmed UTF-8 body
     * only for HTTP 200. Any other status, timeout or exception yields null.
     */
    public static String fetchText(String urlString) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", "HerGram/2.4");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            // Reads the whole body into memory in 2 KB chunks. try-with-resources closes the
            // stream even if a read fails.
            try (InputStream input = connection.getInputStream()) {
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            }
            return output.toString("UTF-8").trim();
        } catch (Throwable ignore) {
            return null;
        } finally {
            // Runs on every exit, including the early null return, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isRussianLocale() {
        try {
            String lang = LocaleController.getInstance().getCurrentLocale().getLanguage();
            return "ru".equalsIgnoreCase(lang) || "uk".equalsIgnoreCase(lang)
                    || "be".equalsIgnoreCase(lang);
        } catch (Throwable t) {
            // If the locale lookup fails, the user is treated as Russian-speaking.
            return true;
        }
    }

    public static String getCpuArchitecture() {
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                List<String> list = Arrays.asList(abis);
                // arm64 takes priority when both ABIs are listed. Anything else, or a lookup
                // failure, reports "universal".
                if (list.contains("arm64-v8a")) return "arm64";
                if (list.contains("armeabi-v7a")) return "arm32";
            }
        } catch (Throwable ignore) {}
        return "universal";
    }

    public static void recordPluginUsage() {
        try {
            SharedPreferences prefs = getFocusStatsPrefs();
            // The reset runs first so the daily counter starts from 0 on a new day. apply()
            // updates the in-memory values immediately, so the reads below see the reset. The
            // total is never reset, and any failure leaves the counts unchanged.
            resetDailyStatsIfNeeded(prefs);
            prefs.edit()
                    .putInt("plugins_today", prefs.getInt("plugins_today", 0) + 1)
                    .putInt("plugins_total", prefs.getInt("plugins_total", 0) + 1)
                    .apply();
        } catch (Throwable ignore) {
        }
    }

    public static void resetDailyStatsIfNeeded(SharedPreferences prefs) {
        // The day key uses the device's local time zone, and Locale.US keeps the digits ASCII. On
        // first use the saved value is empty, which always triggers a reset.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String saved = prefs.getString("day", "");
        // Only the daily counters are cleared; running totals such as plugins_total are left
        // alone.
        if (!today.equals(saved)) {
            prefs.edit()
                    .putString("day", today)
                    .putInt("sent_today", 0)
                    .putInt("deleted_today", 0)
                    .putInt("plugins_today", 0)
                    .putLong("active_ms_today", 0L)
                    .apply();
        }
    }

    public static void confirmCall(Activity activity, String who, boolean video, Runnable onConfirm) {
        boolean enabled = getSettingsPrefs().getBoolean("chat_confirm_calls", false);
        // With the setting off or no activity, onConfirm runs at once on the caller's thread.
        // Otherwise it runs only when the confirm button is tapped, and Cancel drops it.
        if (!enabled || activity == null) {
            onConfirm.run();
            return;
        }
        String title = video ? "Начать видеозвонок?" : "Позвонить?";
        String msg = TextUtils.isEmpty(who)
                ? "Подтвердите вызов (включена защита от случайного нажатия)."
                : "Собеседник: " + who;
        showConfirmDialog(activity, title, msg, video ? "Видео" : "Позвонить", onConfirm);
    }

    public static void showConfirmDialog(
            Context ctx,
            String title,
            String message,
            String confirmText,
            Runnable onConfirm
    ) {
        // If building or showing the dialog fails, onConfirm runs directly so the action is still
        // carried out.
        try {
            ThemeColors colors = loadThemeConfig();
            int textPrimary = colors.textPrimary;

            Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the rounded surface drawable define the
                // visible corners.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackground(roundedDrawable(24, colors.surface));
            root.setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(16));

            TextView textTitle = new TextView(ctx);
            textTitle.setText(title);
            textTitle.setTextColor(textPrimary);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textTitle.setTypeface(AndroidUtilities.bold());
            textTitle.setGravity(Gravity.CENTER);
            root.addView(textTitle, LayoutParamsFactory.margins(0, 0, 0, 6, -1, -2));

            TextView textMsg = new TextView(ctx);
            textMsg.setText(message);
            textMsg.setTextColor(colors.textSecondary);
            textMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textMsg.setGravity(Gravity.CENTER);
            root.addView(textMsg, LayoutParamsFactory.margins(0, 0, 0, 16, -1, -2));

            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = new TextView(ctx);
            cancel.setText("Отмена");
            cancel.setTextColor(textPrimary);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cancel.setTypeface(AndroidUtilities.bold());
            cancel.setGravity(Gravity.CENTER);
            cancel.setBackground(pillBackground(colors.buttonSurface));
            cancel.setOnClickListener(v -> dismissDialogSafe(dialog));
            row.addView(cancel, LayoutParamsFactory.weighted(0, 42, 1, 0, 0, 8, 0));

            TextView confirm = new TextView(ctx);
            confirm.setText(confirmText);
            confirm.setTextColor(colors.onAccent);
            confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            confirm.setTypeface(AndroidUtilities.bold());
            confirm.setGravity(Gravity.CENTER);
            confirm.setBackground(pillBackground(colors.accent));
            confirm.setOnClickListener(v -> {
                // The dialog is dismissed before the action runs, so it is closed before any work
                // the action starts.
                dismissDialogSafe(dialog);
                onConfirm.run();
            });
            row.addView(confirm, LayoutParamsFactory.weighted(1, 0, 42));
            root.addView(row, LayoutParamsFactory.sized(-1, -2));

            // Fixed 296 dp width; the height wraps the title, message and 42 dp button row.
            dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(296), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
        } catch (Throwable ignore) {
            onConfirm.run();
        }
    }

    private static void dismissDialogSafe(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable ignore) {}
    }

    public static GradientDrawable pillBackground(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        // The radius is far larger than any button height, so the ends render fully round.
        drawable.setCornerRadius(AndroidUtilities.dp(999));
        return drawable;
    }

    public static String maskPhone(String phone) {
        // Returns the input unchanged when hiding is off, or when it is null or empty. Otherwise a
        // fixed mask is returned that reveals neither the digits nor the number's length.
        if (!getSettingsPrefs().getBoolean("privacy_hide_phone", false) || phone == null || phone.isEmpty()) {
            return phone;
        }
        return "+•• ••• ••• ••••";
    }

}
