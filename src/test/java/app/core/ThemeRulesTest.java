/*
 * Checks the theme rules that read and write the app's settings preferences: importing an HGTHEME
 * code, building a ThemePalette, choosing the navigation bar style and moving the GlassRenderer
 * press spring. Each test sets preference keys or SharedConfig fields, makes one ThemeHelper,
 * AppSettings or GlassRenderer call, then reads the outcome back through the getters or straight
 * from prefs by key.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;

/** The rules under the theme editor: theme codes, the palette, the nav bar style and the glass lens. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Assigned before getSettingsPrefs is called on the next line, so the static
        // ApplicationLoader holds the Robolectric application as its context.
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
        prefs = AppSettings.getSettingsPrefs();
    }

    @Test
    public void themeCodeImportClampsEveryFieldAndFindsTheTagAfterOtherText() {
        // Monet on and violet off first, so the asserts below show that the import overwrote both.
        prefs.edit().putBoolean("ui_use_monet", true).putBoolean("ui_violet_theme", false).apply();
        // The tag is found after leading text. Several numbers after the seed are out of range,
        // and the expected values below are clamped ones: surface mode 3, contrast 2, avatar shape
        // 11, nav style 3, font size 22 and tint 0.
        assertTrue(ThemeHelper.importThemeString("see: HGTHEME:#1B6CA8:7:9:40:9:0:1:1:99:-5"));
        // The seed is read as hex, with or without '#', and stored opaque with alpha FF.
        assertEquals(0xFF1B6CA8, AppSettings.getUiThemeSeed());
        assertFalse(prefs.getBoolean("ui_use_monet", true));
        assertTrue(AppSettings.isVioletThemeEnabled());
        assertEquals(3, AppSettings.getUiSurfaceMode());
        assertEquals(2, prefs.getInt("ui_theme_contrast", -1));
        assertEquals(11, AppSettings.getAvatarShape());
        assertEquals(3, AppSettings.getNavBarStyle());
        assertFalse(prefs.getBoolean("ui_hide_bottom_fade", true));
        assertTrue(prefs.getBoolean("ui_compact_tabs", false));
        assertEquals(2, SharedConfig.bubbleRadius);
        assertEquals(22, SharedConfig.fontSize);
        assertEquals(22, SharedConfig.ivFontSize);
        assertEquals(0, prefs.getInt("ui_bubble_tint", -1));
    }

    @Test
    public void aShortCodeKeepsTheOptionalSettingsAndMalformedCodesChangeNothing() {
        // Set beforehand so the short code can be seen to leave these two alone.
        SharedConfig.bubbleRadius = 10;
        prefs.edit().putBoolean("ui_compact_tabs", true).apply();
        // A seed plus five numbers is accepted, and the settings a longer code would carry keep
        // their values.
        assertTrue(ThemeHelper.importThemeString("HGTHEME:6750A4:1:0:3:1:1"));
        assertEquals(1, AppSettings.getUiSurfaceMode());
        assertEquals(10, SharedConfig.bubbleRadius);
        assertTrue(prefs.getBoolean("ui_compact_tabs", false));

        // Rejected in turn: empty input, no tag, a seed with only four numbers, and a seed that is
        // not hex.
        assertFalse(ThemeHelper.importThemeString(""));
        assertFalse(ThemeHelper.importThemeString("6750A4:2:0:3:1:1:0"));
        assertFalse(ThemeHelper.importThemeString("HGTHEME:6750A4:2:0:3:1"));
        assertFalse(ThemeHelper.importThemeString("HGTHEME:GREEN:2:0:3:1:1"));
        // Each rejected code asked for surface mode 2, yet mode 1 and the seed remain, so a failed
        // import writes nothing.
        assertEquals(1, AppSettings.getUiSurfaceMode());
        assertEquals(0xFF6750A4, AppSettings.getUiThemeSeed());
    }

    @Test
    public void paletteFollowsSurfaceContrastTintAndSeedAndIsRebuiltWhenAnInputChanges() {
        int seed = 0xFF6750A4;
        ThemePalette light = ThemeHelper.createPalette(seed, 1, 1, false, false);
        // Same seed: with the dark flag off the background is near white, with it on near black,
        // and with both flags on pure black.
        assertTrue(Color.luminance(light.background) > 0.9f);
        assertTrue(Color.luminance(ThemeHelper.createPalette(seed, 1, 1, true, false).background) < 0.05f);
        assertEquals(Color.BLACK, ThemeHelper.createPalette(seed, 1, 1, true, true).background);
        // The second argument moves the accent; the third recolours the incoming bubble but leaves
        // the accent as it was.
        assertNotEquals(light.accent, ThemeHelper.createPalette(seed, 2, 1, false, false).accent);
        ThemePalette strongTint = ThemeHelper.createPalette(seed, 1, 2, false, false);
        assertNotEquals(light.incomingBubbleColor, strongTint.incomingBubbleColor);
        assertEquals(light.accent, strongTint.accent);
        float[] hsl = new float[3];
        // A grey seed stays grey: the accent's saturation is under 0.1.
        h0.ColorMath.colorToHsl(hsl, ThemeHelper.createPalette(0xFF7A7A80, 2, 1, false, false).accent);
        assertTrue(hsl[1] < 0.1f);

        ThemePalette current = ThemeHelper.getCurrentPalette();
        // The current palette is cached and comes back as the same object until one of its inputs
        // changes, and a new tint alone is enough.
        assertSame(current, ThemeHelper.getCurrentPalette());
        prefs.edit().putInt("ui_bubble_tint", 2).apply();
        ThemePalette tinted = ThemeHelper.getCurrentPalette();
        assertNotSame(current, tinted);
        AppSettings.setUiThemeSeed(0xFF1B6CA8);
        assertNotEquals(tinted.accent, ThemeHelper.getCurrentPalette().accent);
    }

    @Test
    public void navBarStyleFallsBackToTheLegacyLensFlagAndIsClamped() {
        // With no style stored the default is 0, and a stored legacy lens flag of false then maps
        // to style 3, which is not glass mode.
        assertEquals(0, AppSettings.getNavBarStyle());
        prefs.edit().putBoolean("ui_glass_tab_lens", false).apply();
        assertEquals(3, AppSettings.getNavBarStyle());
        assertFalse(GlassRenderer.isGlassMode());
        // The setter clamps to 0..3 and keeps the legacy lens flag in step: true for style 0,
        // false for style 3.
        AppSettings.setNavBarStyle(-4);
        assertEquals(0, AppSettings.getNavBarStyle());
        assertTrue(prefs.getBoolean("ui_glass_tab_lens", false));
        AppSettings.setNavBarStyle(8);
        assertEquals(3, AppSettings.getNavBarStyle());
        assertFalse(prefs.getBoolean("ui_glass_tab_lens", true));
    }

    @Test
    public void glassLensSettlesOnlyOnceReleasedAndIgnoresMovesWhenNotPressed() {
        GlassRenderer lens = new GlassRenderer(new LinearLayout(RuntimeEnvironment.getApplication()));
        // While holding, the settle task leaves the press spring at 0.65; only once holding is
        // cleared does it settle to 0, and a move while not pressed leaves the x spring at 0.
        lens.holdPressure();
        lens.settleTask.run();
        assertEquals(0.65f, lens.pressSpring.value, 0f);
        lens.holding = false;
        lens.settleTask.run();
        assertEquals(0f, lens.pressSpring.value, 0f);
        lens.moveTo(50f, 20f);
        assertEquals(0f, lens.xSpring.value, 0f);
    }
}
