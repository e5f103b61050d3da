/*
 * Works the theme editor through its own controls and checks each change in stored preferences or
 * SharedConfig and in the rebuilt screen and live preview. Each test opens the editor from the
 * main page and keeps the fragment, so it can reach the editor's fields: root background,
 * swatches, hex label, shape tiles and the preview's tab bar and bubbles. Sliders and the tab bar
 * are driven with hand-made touch events, and text dialogs through submit, which fills the first
 * text field on screen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.SharedConfig;

import app.Pages;
import app.core.AppSettings;

/** The theme editor as the start opens it: each job through its controls. */
@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {

    private static ThemeEditorFragment open() {
        Pages.start();
        Pages.tap("Редактор темы и панели");
        return (ThemeEditorFragment) Pages.top();
    }

    private static SharedPreferences prefs() {
        return AppSettings.getSettingsPrefs();
    }

    private static List<String> texts() {
        return Pages.texts(Pages.screen());
    }

    /**
     * Assumes the root layout's background is a plain ColorDrawable; any other drawable fails the
     * cast.
     */
    private static int background(ThemeEditorFragment page) {
        return ((ColorDrawable) page.rootLayout.getBackground()).getColor();
    }

    /**
     * Depth-first, in child order, returning the root itself if it matches, or null when nothing
     * in the tree has the given type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at the view's vertical centre, with the same down and event time, so
        // only the action and x vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /**
     * Opens the row's text dialog, fills its first EditText and presses apply, so both good and
     * bad input go through the same path.
     */
    private static void submit(String row, String text) {
        Pages.tap(row);
        first(Pages.screen(), EditText.class).setText(text);
        Pages.tap("Применить");
    }

    @Test
    public void surfaceModePaletteMonetAndContrastStoreAndRebuildInNewColours() {
        ThemeEditorFragment page = open();
        // "Тёмная" stores surface mode 2 and darkens the root below 0.1 luminance; AMOLED gives
        // pure black and "Белая" lifts it above 0.9.
        Pages.tap("Тёмная");
        assertEquals(2, prefs().getInt("ui_surface_mode", 0));
        assertTrue(Color.luminance(background(page)) < 0.1f);
        Pages.tap("AMOLED");
        assertEquals(Color.BLACK, background(page));
        Pages.tap("Белая");
        assertTrue(Color.luminance(background(page)) > 0.9f);

        // The "Пресеты темы" header is drawn in the accent colour, so its text colour shows
        // whether the contrast change reached the palette.
        int accent = Pages.find(Pages.screen(), "Пресеты темы").getCurrentTextColor();
        Pages.tap("Яркий");
        assertEquals(2, prefs().getInt("ui_theme_contrast", 1));
        assertNotEquals(accent, Pages.find(Pages.screen(), "Пресеты темы").getCurrentTextColor());

        // With Monet on, the any-colour spectrum row is no longer built.
        Pages.tap("Цвета обоев (Monet)");
        assertTrue(prefs().getBoolean("ui_use_monet", false));
        assertFalse(texts().contains("Любой цвет спектра"));
        // The Material You 3 palette turns the violet theme off and removes both the saturation
        // row and the Monet row.
        Pages.tap("Палитра Material You 3");
        assertFalse(AppSettings.isVioletThemeEnabled());
        assertFalse(texts().contains("Насыщенность тонов"));
        assertFalse(texts().contains("Цвета обоев (Monet)"));
    }

    @Test
    public void accentFromPresetSwatchAndHueSliderPreviewsWhileDraggingAndStoresOnRelease() {
        ThemeEditorFragment page = open();
        page.colorSwatches[2].performClick();
        Pages.idle();
        // Swatch 2 stores seed 0xFF5D8A2F, and the label shows that preset's name instead of a hex
        // code.
        assertEquals(0xFF5D8A2F, AppSettings.getUiThemeSeed());
        assertEquals("Pixel Лайм", page.hexLabel.getText().toString());

        HueSlider slider = first(page.contentLayout, HueSlider.class);
        // Pressing halfway along the slider previews a new colour in the label and the preview
        // subtitle, but the stored seed stays the old swatch until release.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f);
        String live = page.hexLabel.getText().toString();
        assertNotEquals("Pixel Лайм", live);
        assertTrue(page.preview.subtitleView.getText().toString().contains(live));
        assertEquals(0xFF5D8A2F, AppSettings.getUiThemeSeed());
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f);
        // On release the seed is stored; its low 24 bits formatted as "#%06X" must match the
        // label, as 0xFF1B6CA8 gives "#1B6CA8".
        assertEquals(live, String.format("#%06X", AppSettings.getUiThemeSeed() & 0xFFFFFF));
        assertEquals(live, page.hexLabel.getText().toString());
    }

    @Test
    public void hexDialogSetsTheSeedAndRefusesBadText() {
        ThemeEditorFragment page = open();
        // The spaces around the text are ignored; the colour matches a named preset, so the label
        // shows "Океан".
        submit("Ввести свой HEX-цвет", " #1B6CA8 ");
        assertEquals(0xFF1B6CA8, AppSettings.getUiThemeSeed());
        assertEquals("Океан", page.hexLabel.getText().toString());

        submit("Ввести свой HEX-цвет", "blue");
        assertEquals("Некорректный формат HEX", ShadowToast.getTextOfLatestToast());
        // Bad text is refused with a toast and the previous seed is kept.
        assertEquals(0xFF1B6CA8, AppSettings.getUiThemeSeed());
    }

    @Test
    public void avatarShapeTileIsStoredMarkedAndShownInThePreview() {
        ThemeEditorFragment page = open();
        Pages.tap("Сердце");
        // The heart tile stores shape 6, which is also its index in shapeViews.
        assertEquals(6, prefs().getInt("ui_avatar_shape", 0));
        assertTrue(page.shapeViews[6].selected);
        assertFalse(page.shapeViews[0].selected);
        assertTrue(page.preview.subtitleView.getText().toString().endsWith("Сердце"));
    }

    @Test
    public void navBarOptionsAreStoredAndTheGlassIndicatorFollowsTapAndDrag() {
        ThemeEditorFragment page = open();
        // "Сток" stores nav style 3 and hides the glass refraction row, which comes back once "iOS
        // 26" is chosen.
        Pages.tap("Сток");
        assertEquals(3, AppSettings.getNavBarStyle());
        assertFalse(texts().contains("Преломление стекла при движении"));
        Pages.tap("iOS 26");
        Pages.tap("Яркое");
        assertEquals(2, prefs().getInt("ui_glass_chromatic", 1));
        Pages.tap("Убрать нижнюю плашку-градиент");
        // The default of true means only a stored false passes.
        assertFalse(prefs().getBoolean("ui_hide_bottom_fade", true));

        ThemeTabBar bar = page.preview.tabBar;
        Pages.tap("Профиль");
        View tab = bar.tabLayouts[1];
        assertEquals(1, bar.selectedIndex);
        // Tapping the second tab moves the indicator's spring to that tab's centre, within half a
        // pixel.
        assertEquals(tab.getX() + tab.getWidth() / 2f, bar.indicator.xSpring.value, 0.5f);

        // A drag from tab 1 to tab 2 selects tab 2; the press spring is still raised right after
        // release and settles to zero within 200 ms of looper time.
        touch(bar, MotionEvent.ACTION_DOWN, tab.getX() + 5);
        touch(bar, MotionEvent.ACTION_MOVE, bar.tabLayouts[2].getX() + 5);
        touch(bar, MotionEvent.ACTION_UP, bar.tabLayouts[2].getX() + 5);
        assertEquals(2, bar.selectedIndex);
        assertTrue(bar.indicator.pressSpring.value > 0f);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0f, bar.indicator.pressSpring.value, 0f);

        Pages.tap("Компактные вкладки (без подписей)");
        assertTrue(prefs().getBoolean("ui_compact_tabs", false));
        // Compact tabs hide the labels in the preview's tab bar.
        assertEquals(View.GONE, page.preview.tabBar.tabLabels[0].getVisibility());
    }

    @Test
    public void bubbleRadiusFontSizeAndTintAreStoredAndRedrawThePreview() {
        ThemeEditorFragment page = open();
        // A slider's title sits two levels under its LabeledSlider, and child 1 of that is the
        // track that takes touches.
        LabeledSlider radius = (LabeledSlider) Pages.find(page.contentLayout, "Скругление пузырей").getParent().getParent();
        View track = radius.getChildAt(1);
        // Touching the far right edge gives the largest radius, 26 dp, while the preview bubble's
        // corner is checked at 22 dp in pixels for this density, within one pixel.
        touch(track, MotionEvent.ACTION_DOWN, track.getWidth());
        assertEquals(26, SharedConfig.bubbleRadius);
        assertEquals("26 dp", radius.valueView.getText().toString());
        assertEquals(22f * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density,
                ((GradientDrawable) page.preview.incomingBubble.getBackground()).getCornerRadius(), 1f);

        LabeledSlider font = (LabeledSlider) Pages.find(page.contentLayout, "Размер шрифта чата").getParent().getParent();
        // Touching the left edge gives the smallest font size, 12, and marks the size as no longer
        // the default.
        touch(font.getChildAt(1), MotionEvent.ACTION_DOWN, 0);
        assertEquals(12, SharedConfig.fontSize);
        assertFalse(SharedConfig.fontSizeIsDefault);

        // The incoming bubble's fill colour before the tap, so the tint change can be seen in the
        // preview.
        int bubble = ((GradientDrawable) page.preview.incomingBubble.getBackground()).getColor().getDefaultColor();
        Pages.tap("Насыщенная");
        assertEquals(2, prefs().getInt("ui_bubble_tint", 1));
        assertNotEquals(bubble, ((GradientDrawable) page.preview.incomingBubble.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void chosenAppIconIsMarked() {
        open();
        // A chosen icon tile changes its text colour; the "Default" tile, not chosen, keeps the
        // plain colour.
        int plain = Pages.find(Pages.screen(), "Dark").getCurrentTextColor();
        Pages.tap("Dark");
        assertEquals("DARK", prefs().getString("ui_app_icon", null));
        assertNotEquals(plain, Pages.find(Pages.screen(), "Dark").getCurrentTextColor());
        assertEquals(plain, Pages.find(Pages.screen(), "Default").getCurrentTextColor());
    }

    @Test
    public void exportedThemeCodeRestoresChangedSettings() {
        open();
        Pages.tap("Экспортировать код темы");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The code is copied to the clipboard, and with nothing yet changed it begins with this
        // exact prefix.
        assertTrue(code, code.startsWith("HGTHEME:633FA8:0:1:0:0:1:0:"));

        // Three settings are changed after the export, so the import must set them back.
        Pages.tap("Тёмная");
        Pages.tap("Сердце");
        Pages.tap("Сток");
        submit("Импортировать код темы", code);
        assertEquals("Пресет темы применён", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppSettings.getUiSurfaceMode());
        assertEquals(0, AppSettings.getAvatarShape());
        assertEquals(0, AppSettings.getNavBarStyle());
        // The summary row shows the restored settings again.
        assertTrue(texts().contains("Авто · #633FA8 · Круг"));
    }
}
