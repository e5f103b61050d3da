/*
 * Builds the app's color palette from a seed color and the saved surface, contrast and bubble
 * settings, and moves those settings to and from text strings. getCurrentPalette reads the
 * settings and takes the seed from getMonetAccentColor. It keys one cached ThemePalette on those
 * inputs, so createPalette runs only when an input changes. The static volatile fields
 * cachedPalette, paletteKey, cachedMonetColor and monetCacheTime are shared. Every path that
 * changes theme settings (both imports, applyDayNightTheme, resetTheme) clears the palette cache
 * so the next read rebuilds it. importBackup decodes a wrapped JSON object and passes its theme
 * entry back through importThemeString.
 */
package app.core;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.n6_2;
import org.telegram.ui.ActionBar.o6_2;
import org.telegram.ui.ActionBar.BaseFragment;

/** Palettes, theme strings and backup import. */
public abstract class ThemeHelper {

    /**
     * Fourteen preset seed colors, parallel to presetNames: the name at index i labels the color
     * at index i, so both arrays must keep the same length and order.
     */
    public static final int[] presetColors = {
            0xFF6750A4, 0xFF8E6FE6, 0xFF5D8A2F, 0xFF1B6CA8, 0xFF2F55D4, 0xFF0E8A9C,
            0xFF2D7A5E, 0xFF0F8B78, 0xFFC94A8C, 0xFFC43B5A, 0xFFD95B38, 0xFFD08322,
            0xFFB8962E, 0xFF5A5D6A
    };
    public static final String[] presetNames = {
            "Фиалка M3", "Лаванда", "Pixel Лайм", "Океан", "Кобальт", "Циан",
            "Шалфей", "Мята", "Сакура", "Рубин", "Коралл", "Янтарь", "Золото", "Моно-графит"
    };
    /**
     * Single-entry palette cache. It is valid only while paletteKey equals the key computed in
     * getCurrentPalette; Integer.MIN_VALUE in paletteKey marks it as cleared.
     */
    public static volatile ThemePalette cachedPalette = null;
    public static volatile int paletteKey = Integer.MIN_VALUE;

    /**
     * Last color returned by getMonetAccentColor and the System.currentTimeMillis value when it
     * was stored. A stored 0 counts as no cache, so a wallpaper color of exactly 0 is fetched
     * again on each call.
     */
    public static volatile int cachedMonetColor = 0;
    public static volatile long monetCacheTime = 0L;

    /** Реальный цвет обоев через Monet (Android 12+). */
    public static int getMonetAccentColor() {
        // Returns the saved seed unless ui_use_monet is on and the device runs API 31 or later.
        SharedPreferences prefs = AppSettings.getSettingsPrefs();
        if (!prefs.getBoolean("ui_use_monet", false) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return AppSettings.getUiThemeSeed();
        }
        long now = System.currentTimeMillis();
        // Reuses the cached color for up to 60,000 ms. For example, if it was stored at t=1000, a
        // call at t=61000 still hits and a call at t=61001 queries again.
        if (cachedMonetColor != 0 && now - monetCacheTime <= 60_000L) {
            return cachedMonetColor;
        }
        // Starts from the saved seed so a missing or failing wallpaper query still yields a usable
        // color. The result, fallback or not, is cached with the current time.
        int result = AppSettings.getUiThemeSeed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                // 1 = WallpaperManager.FLAG_SYSTEM, системные обои.
                WallpaperColors colors = WallpaperManager
                        .getInstance(ApplicationLoader.applicationContext)
                        .getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (colors != null) {
                    result = colors.getPrimaryColor().toArgb();
                }
            } catch (Throwable ignore) {}
        }
        cachedMonetColor = result;
        monetCacheTime = now;
        return result;
    }

    /**
     * Pins v into [min, max]; when min > max the result is always min, because the outer max wins.
     */
    public static float clampFloat(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Clamps saturation and lightness into 0..1 before the call; the hue is passed through
     * unclamped.
     */
    public static int hslToArgb(float h, float s, float l) {
        return h0.ColorMath.hslToColor(new float[]{
                h,
                clampFloat(s, 0f, 1f),
                clampFloat(l, 0f, 1f)
        });
    }

    public static void applyDayNightTheme(BaseFragment fragment) {
        // Clears the palette cache before switching so that nothing built for the old light or
        // dark state is reused.
        cachedPalette = null;
        paletteKey = Integer.MIN_VALUE;
        // A theme is loaded only when the saved surface mode disagrees with o6_2.I.q(). Mode 1
        // while q() is true loads "Blue", else "Day"; modes 2 and 3 while it is false load
        // "Night", else "Dark Blue". Mode 0, or a match, leaves the theme as is, and if neither
        // name yields a theme nothing is applied.
        try {
            int mode = AppSettings.getUiSurfaceMode();
            boolean systemDark = o6_2.I.q();
            if (mode == 1 && systemDark) {
                n6_2 theme = o6_2.O0("Blue");
                if (theme == null) {
                    theme = o6_2.O0("Day");
                }
                if (theme != null) {
                    o6_2.t(theme, true, false);
                }
            } else if ((mode == 2 || mode == 3) && !systemDark) {
                n6_2 theme = o6_2.O0("Night");
                if (theme == null) {
                    theme = o6_2.O0("Dark Blue");
                }
                if (theme != null) {
                    o6_2.t(theme, true, true);
                }
            }
        } catch (Throwable ignore) {}
        // Sits outside the try, so the cache reset and theme-changed notification path runs even
        // when loading a theme threw.
        resetTheme(fragment);
    }

    /**
     * Derives every color from the seed's hue and saturation; the hue is kept for all roles, while
     * contrast and bubbleStyle only scale saturations and pick fixed lightness values.
     */
    public static ThemePalette createPalette(int seed, int contrast, int bubbleStyle,
                                             boolean dark, boolean amoled) {
        float[] hsl = new float[3];
        // Fills hsl from the seed; index 0 is used as the hue for every color and index 1 as the
        // seed saturation.
        h0.ColorMath.colorToHsl(hsl, seed);
        float hue = hsl[0];
        float seedSat = hsl[1];
        // Seeds with saturation below 0.14 switch to fixed low saturations instead of scaled ones,
        // so near-gray seeds give near-gray palettes.
        boolean monochrome = seedSat < 0.14f;

        // Contrast 0 scales by 0.72, contrast 2 by 1.25 and any other value by 1.0. Example:
        // seedSat 0.5 at contrast 1 gives primaryL 0.5 and containerL clamp(0.11, 0.06, 0.20) =
        // 0.11. At contrast 2, a seedSat of 0.8 gives 1.0, clamped to 0.88, and containerL 0.1936.
        // Both values go into the saturation argument of hslToArgb.
        float contrastMul = contrast == 0 ? 0.72f : (contrast == 2 ? 1.25f : 1.0f);
        float primaryL = monochrome ? 0.06f : clampFloat(seedSat * contrastMul, 0.28f, 0.88f);
        float containerL = monochrome ? 0.03f : clampFloat(primaryL * 0.22f, 0.06f, 0.20f);
        // tintL feeds only the dark incoming-bubble ratio and tintS only the light one;
        // bubbleStyle 0 and 2 pick the low and high values, and anything else picks the middle.
        float tintL = bubbleStyle == 0 ? 0.28f : (bubbleStyle == 2 ? 0.68f : 0.46f);
        float tintS = bubbleStyle == 0 ? 0.14f : (bubbleStyle == 2 ? 0.36f : 0.24f);

        // In AMOLED mode the four surfaces are fixed near-black colors. Otherwise they share the
        // seed hue at containerL saturation, with lightness stepping 0.075, 0.105, 0.135 and
        // 0.185.
        if (dark) {
            int bg = amoled ? 0xFF000000 : hslToArgb(hue, containerL, 0.075f);
            int surfaceContainerLowest = amoled ? 0xFF0A0A0E : hslToArgb(hue, containerL, 0.105f);
            int surfaceContainer = amoled ? 0xFF121218 : hslToArgb(hue, containerL, 0.135f);
            int surfaceBubble = amoled ? 0xFF1C1C25 : hslToArgb(hue, containerL * 1.15f, 0.185f);

            // Example with primaryL 0.5: saturation is clamp(0.525, 0.42, 0.92) = 0.525 and
            // lightness 0.83, or 0.80 at contrast 2. A monochrome seed gets 0.05 and 0.84 instead.
            int primary = hslToArgb(hue,
                    monochrome ? 0.05f : clampFloat(primaryL * 1.05f, 0.42f, 0.92f),
                    monochrome ? 0.84f : (contrast == 2 ? 0.80f : 0.83f));
            int primaryContainer = hslToArgb(hue,
                    monochrome ? 0.05f : clampFloat(primaryL * 0.85f, 0.30f, 0.75f),
                    0.18f);
            int secondaryContainer = hslToArgb(hue,
                    monochrome ? 0.06f : clampFloat(primaryL * 0.78f, 0.26f, 0.68f),
                    0.28f);
            int tertiary = hslToArgb(hue,
                    monochrome ? 0.04f : clampFloat(primaryL * 0.90f, 0.35f, 0.90f),
                    0.92f);
            int bubbleOut = hslToArgb(hue, containerL * 1.35f, amoled ? 0.17f : 0.23f);
            int onSurface = hslToArgb(hue, containerL, 0.91f);
            int onSurfaceVariant = hslToArgb(hue, containerL * 0.45f, 0.94f);
            int outline = hslToArgb(hue, containerL * 0.65f, 0.68f);
            int outlineVariant = hslToArgb(hue, containerL * 0.90f, amoled ? 0.22f : 0.28f);

            // The first argument is tintL + 0.25 clamped to 0.35..0.95, which gives 0.53, 0.71 or
            // 0.93 for bubbleStyle 0, 1 or 2. In AMOLED mode the fixed 0xFF1A1A22 replaces
            // surfaceBubble.
            int bubbleIn = h0.ColorMath.blend(
                    clampFloat(tintL + 0.25f, 0.35f, 0.95f),
                    amoled ? 0xFF1A1A22 : surfaceBubble,
                    secondaryContainer);
            int bubbleInText = h0.ColorMath.blend(0.22f, bubbleIn, primary);

            return new ThemePalette(dark, amoled,
                    bg, surfaceContainer, surfaceContainerLowest, surfaceBubble,
                    primary, primaryContainer, secondaryContainer, tertiary,
                    onSurfaceVariant, outline, outlineVariant, bubbleIn, bubbleInText, amoled ? 0xFF14141B : surfaceContainer
            );
        }

        // In the light branch, surfaces use the seed hue at lightness 0.975, 0.955 and 0.925 with
        // saturation a fraction of containerL. amoled is not read here, and the returned palette
        // always gets false for it.
        int bg = hslToArgb(hue, containerL * 0.85f, 0.975f);
        int surfaceContainerLowest = hslToArgb(hue, containerL * 0.95f, 0.955f);
        int surfaceContainer = hslToArgb(hue, containerL * 1.15f, 0.925f);
        int primary = hslToArgb(hue,
                monochrome ? 0.06f : clampFloat(primaryL * 1.05f, 0.36f, 0.84f),
                monochrome ? 0.32f : (contrast == 2 ? 0.40f : 0.44f));
        int primaryContainer = hslToArgb(hue,
                monochrome ? 0.06f : clampFloat(primaryL * 0.92f, 0.32f, 0.86f),
                0.90f);
        int secondaryContainer = hslToArgb(hue,
                monochrome ? 0.08f : clampFloat(primaryL * 0.90f, 0.32f, 0.80f),
                0.18f);
        int bubbleOut = hslToArgb(hue, containerL * 1.25f, 0.91f);
        int onSurface = hslToArgb(hue, containerL, 0.18f);
        int onSurfaceVariant = hslToArgb(hue, containerL * 0.60f, 0.12f);
        int outline = hslToArgb(hue, containerL * 0.70f, 0.38f);
        int outlineVariant = hslToArgb(hue, containerL * 0.80f, 0.82f);

        // The first argument is tintS + 0.55 clamped to 0.48..1.00, which gives 0.69, 0.79 or 0.91
        // for bubbleStyle 0, 1 or 2; it is passed with white and primaryContainer.
        int bubbleIn = h0.ColorMath.blend(
                clampFloat(tintS + 0.55f, 0.48f, 1.00f),
                0xFFFFFFFF,
                primaryContainer);
        int bubbleInText = h0.ColorMath.blend(0.18f, bubbleIn, primary);

        return new ThemePalette(dark, false,
                bg, 0xFFFFFFFF, surfaceContainerLowest, surfaceContainer,
                primary, 0xFFFFFFFF, primaryContainer, secondaryContainer,
                onSurfaceVariant, outline, outlineVariant, bubbleIn, bubbleInText, 0xFFFFFFFF
        );
    }

    /** Экспорт настроек в строку. */
    public static String exportThemeString() {
        // Writes ten colon-separated fields after the HGTHEME tag, in the order importThemeString
        // reads them. The seed keeps only its low 24 bits as six hex digits, so 0xFF6750A4 becomes
        // 6750A4 and alpha is dropped. Locale.US keeps the digits ASCII in every locale.
        return String.format(Locale.US,
                "HGTHEME:%06X:%d:%d:%d:%d:%d:%d:%d:%d:%d",
                AppSettings.getUiThemeSeed() & 0xFFFFFF,
                AppSettings.getUiSurfaceMode(),
                AppSettings.getSettingsPrefs().getInt("ui_theme_contrast", 1),
                AppSettings.getAvatarShape(),
                AppSettings.getNavBarStyle(),
                AppSettings.getSettingsPrefs().getBoolean("ui_hide_bottom_fade", true) ? 1 : 0,
                AppSettings.getSettingsPrefs().getBoolean("ui_compact_tabs", false) ? 1 : 0,
                SharedConfig.bubbleRadius,
                SharedConfig.fontSize,
                AppSettings.getSettingsPrefs().getInt("ui_bubble_tint", 1));
    }

    /** Импорт настроек из строки. */
    public static boolean importThemeString(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String text = input.trim();
        // The tag may follow any leading text; everything before it is dropped before splitting.
        int idx = text.indexOf("HGTHEME:");
        if (idx < 0) {
            return false;
        }
        text = text.substring(idx);
        String[] parts = text.split(":");
        // Fewer than seven parts (tag through hide-fade flag) is rejected before any setting
        // changes.
        if (parts.length < 7) {
            return false;
        }
        // Each field is parsed just before its own write, and each write is applied on its own. A
        // bad value later in the string therefore returns false but leaves the earlier settings
        // already changed.
        try {
            // Strips any '#' and re-adds an opaque alpha byte: "6750A4" parses as 0xFF6750A4, and
            // the cast to int keeps the low 32 bits. Turning Monet off makes getMonetAccentColor
            // return this seed.
            int seed = (int) Long.parseLong("FF" + parts[1].replace("#", ""), 16);
            AppSettings.getSettingsPrefs().edit().putBoolean("ui_violet_theme", true).apply();
            AppSettings.getSettingsPrefs().edit().putBoolean("ui_use_monet", false).apply();
            AppSettings.setUiThemeSeed(seed);

            int surfaceMode = Integer.parseInt(parts[2]);
            // Surface mode is clamped to 0..3, so 7 is stored as 3 and -1 as 0.
            AppSettings.getSettingsPrefs().edit().putInt("ui_surface_mode", Math.max(0, Math.min(3, surfaceMode))).apply();

            int contrast = Integer.parseInt(parts[3]);
            AppSettings.getSettingsPrefs().edit().putInt("ui_theme_contrast", Math.max(0, Math.min(2, contrast))).apply();

            int avShape = Integer.parseInt(parts[4]);
            AppSettings.getSettingsPrefs().edit().putInt("ui_avatar_shape", Math.max(0, Math.min(11, avShape))).apply();

            int navStyle = Integer.parseInt(parts[5]);
            // Nav bar style is passed on without clamping here.
            AppSettings.setNavBarStyle(navStyle);

            boolean hideFade = Integer.parseInt(parts[6]) != 0;
            AppSettings.getSettingsPrefs().edit().putBoolean("ui_hide_bottom_fade", hideFade).apply();

            // Fields 7 to 10 are optional so shorter strings still import. Bubble radius is
            // clamped to 2..26, and font size to 12..22 and copied to ivFontSize.
            if (parts.length > 7) {
                boolean compactTabs = Integer.parseInt(parts[7]) != 0;
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_compact_tabs", compactTabs).apply();
            }
            if (parts.length > 8) {
                SharedConfig.bubbleRadius = Math.max(2, Math.min(26, Integer.parseInt(parts[8])));
            }
            if (parts.length > 9) {
                SharedConfig.fontSize = Math.max(12, Math.min(22, Integer.parseInt(parts[9])));
                SharedConfig.fontSizeIsDefault = false;
                SharedConfig.ivFontSize = SharedConfig.fontSize;
            }
            if (parts.length > 10) {
                int tint = Integer.parseInt(parts[10]);
                AppSettings.getSettingsPrefs().edit().putInt("ui_bubble_tint", Math.max(0, Math.min(2, tint))).apply();
            }

            // Persists the SharedConfig fields changed above and clears the palette cache; no UI
            // refresh happens in this method.
            SharedConfig.saveConfig();
            cachedPalette = null;
            paletteKey = Integer.MIN_VALUE;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Импорт полной резервной копии из строки HERBACKUP. */
    public static boolean importBackup(String input) {
        if (TextUtils.isEmpty(input)) return false;
        String payload = input.trim();
        int idx = payload.indexOf("HERBACKUP:");
        if (idx < 0) return false;
        // 10 is the length of "HERBACKUP:", so what follows the tag is taken as the payload.
        payload = payload.substring(idx + 10).trim();
        try {
            // The payload is URL-safe Base64 without line wraps, holding UTF-8 JSON. A decode or
            // JSON error returns false before any setting changes.
            byte[] decoded = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP);
            String jsonLine = new String(decoded, StandardCharsets.UTF_8);
            JSONObject root = new JSONObject(jsonLine);

            // Each key is applied only when present, so a partial backup leaves other settings
            // untouched. The boolean result of the nested theme import is ignored.
            if (root.has("theme")) {
                importThemeString(root.optString("theme"));
            }
            if (root.has("noAds")) {
                boolean enabled = root.optBoolean("noAds");
                AppSettings.getSettingsPrefs().edit().putBoolean("feat_no_sponsored_ads", enabled).apply();
            }
            if (root.has("noProx")) {
                boolean enabled = root.optBoolean("noProx");
                AppSettings.getSettingsPrefs().edit().putBoolean("feat_disable_proximity", enabled).apply();
            }
            if (root.has("dtap")) {
                int dtap = root.optInt("dtap");
                // Double-tap action is clamped to 0..2; the font index below is clamped to 0..7.
                AppSettings.getSettingsPrefs().edit().putInt("feat_double_tap_action", Math.max(0, Math.min(2, dtap))).apply();
            }
            if (root.has("hdPhoto")) {
                boolean enabled = root.optBoolean("hdPhoto");
                AppSettings.getSettingsPrefs().edit().putBoolean("feat_hd_photo", enabled).apply();
            }
            if (root.has("ghostStories")) {
                boolean enabled = root.optBoolean("ghostStories");
                AppSettings.setGhostStoriesEnabled(enabled);
            }
            if (root.has("silentSend")) {
                boolean enabled = root.optBoolean("silentSend");
                AppSettings.getSettingsPrefs().edit().putBoolean("feat_silent_send_default", enabled).apply();
            }
            if (root.has("toastDel")) {
                boolean enabled = root.optBoolean("toastDel");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_toast_on_delete", enabled).apply();
            }
            if (root.has("font")) {
                int font = root.optInt("font");
                AppSettings.getSettingsPrefs().edit().putInt("plugin_active_font", Math.max(0, Math.min(7, font))).apply();
            }
            if (root.has("hideStories")) {
                boolean enabled = root.optBoolean("hideStories");
                AppSettings.getSettingsPrefs().edit().putBoolean("ui_hide_stories", enabled).apply();
            }
            if (root.has("noNextCh")) {
                boolean enabled = root.optBoolean("noNextCh");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_disable_next_channel", enabled).apply();
            }
            if (root.has("sec")) {
                boolean enabled = root.optBoolean("sec");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_show_seconds", enabled).apply();
            }
            if (root.has("stealth")) {
                boolean enabled = root.optBoolean("stealth");
                AppSettings.setStealthRead(enabled);
            }
            if (root.has("hideTyp")) {
                boolean enabled = root.optBoolean("hideTyp");
                AppSettings.getSettingsPrefs().edit().putBoolean("privacy_hide_typing", enabled).apply();
            }
            if (root.has("antiDel")) {
                boolean enabled = root.optBoolean("antiDel");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_anti_delete", enabled).apply();
            }
            if (root.has("antiDelGray")) {
                boolean enabled = root.optBoolean("antiDelGray");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_anti_delete_gray", enabled).apply();
            }
            if (root.has("editHist")) {
                boolean enabled = root.optBoolean("editHist");
                AppSettings.getSettingsPrefs().edit().putBoolean("chat_edit_history", enabled).apply();
            }
            if (root.has("plugins")) {
                JSONArray plugins = root.optJSONArray("plugins");
                if (plugins != null) {
                    // The plugin array is serialized back to a JSON string for
                    // PluginRegistry.importFromText.
                    PluginRegistry.importFromText(plugins.toString());
                }
            }
            cachedPalette = null;
            paletteKey = Integer.MIN_VALUE;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }


    /**
     * Surface mode 1 forces light and modes 2 and 3 force dark; mode 0 or any other value follows
     * o6_2.I.q().
     */
    public static boolean isNightMode() {
        int mode = AppSettings.getUiSurfaceMode();
        if (mode == 1) {
            return false;
        }
        if (mode == 2 || mode == 3) {
            return true;
        }
        return o6_2.I.q();
    }

    public static ThemePalette getCurrentPalette() {
        boolean dark = isNightMode();
        int surfaceMode = AppSettings.getUiSurfaceMode();
        boolean amoled = surfaceMode == 3;
        int seed = getMonetAccentColor();
        int contrast = AppSettings.getSettingsPrefs().getInt("ui_theme_contrast", 1);
        int bubbleStyle = AppSettings.getSettingsPrefs().getInt("ui_bubble_tint", 1);

        // Packs the inputs into one int: seed*31, XORed with bit 0 for dark, bit 1 for AMOLED,
        // contrast shifted by 4 and bubbleStyle shifted by 7. Example: dark, not AMOLED, contrast
        // 1, bubbleStyle 1 gives seed*31 ^ 1 ^ 16 ^ 128 = seed*31 ^ 145.
        int key = (seed * 31) ^ (dark ? 1 : 0) ^ (amoled ? 2 : 0) ^ (contrast << 4) ^ (bubbleStyle << 7);

        // Reads the volatile field once, so the null check and the returned value refer to the
        // same palette.
        ThemePalette cached = cachedPalette;
        if (cached != null && paletteKey == key) {
            return cached;
        }

        ThemePalette palette = createPalette(seed, contrast, bubbleStyle, dark, amoled);
        cachedPalette = palette;
        paletteKey = key;
        return palette;
    }

    /**
     * Clears the palette cache, then calls o6_2.k and o6_2.p1 and posts didSetNewTheme; errors
     * there are swallowed. Afterwards, if fragment has a parent layout, U(true, true) is called on
     * it.
     */
    public static void resetTheme(BaseFragment fragment) {
        cachedPalette = null;
        paletteKey = Integer.MIN_VALUE;
        try {
            o6_2.k();
            if (ApplicationLoader.applicationContext != null) {
                o6_2.p1(ApplicationLoader.applicationContext);
            }
            NotificationCenter.getGlobalInstance()
                    .postNotificationName(NotificationCenter.didSetNewTheme, false);
        } catch (Throwable ignore) {}
        if (fragment != null && fragment.getParentLayout() != null) {
            ((ActionBarLayout) fragment.getParentLayout()).U(true, true);
        }
    }
}
