/*
 * Renders drawables into transparent ARGB_8888 bitmaps with Robolectric's native graphics and
 * checks sampled pixels and pixel counts against the expected colours. draw paints a drawable at
 * whatever bounds it already has into a bitmap of the given size and, given a shot name, saves the
 * result through save. near, assertColor and count compare colours with a per-channel tolerance,
 * so antialiased edges still match; every coordinate in the asserts is a bitmap pixel.
 */
package app.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.Pages;
import app.core.PeerBadge;
import app.media.SettingsArrowDrawable;
import ui.icons.ActionIconDrawable;

/** Draws the messenger's drawables into bitmaps at density 2 and saves each picture under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class DrawablesTest {
    /**
     * Opaque test colours; an expected value of 0 in the asserts means a fully transparent pixel.
     */
    static final int GREY = 0xFF8E8E93, BLUE = 0xFF3366CC, RED = 0xFFE53935;

    @Before
    public void start() {
        Pages.start();
    }

    /**
     * The bitmap starts all zero, so anything the drawable leaves unpainted reads back as 0; a
     * null shot skips the PNG.
     */
    static Bitmap draw(Drawable d, int w, int h, String shot) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(bitmap));
        if (shot != null) save(bitmap, shot);
        return bitmap;
    }

    static void save(Bitmap bitmap, String shot) throws Exception {
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + shot + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Each channel within 10 of the other colour's (edges and alpha are rounded). */
    static boolean near(int expected, int actual) {
        // All four bytes are compared, alpha included: 0x808E8E93 against 0x868E8E93 differs by 6
        // in alpha and passes, while a difference of 11 would fail.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((expected >>> shift) & 0xFF) - ((actual >>> shift) & 0xFF)) > 10) return false;
        }
        return true;
    }

    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), near(expected, actual));
    }

    /**
     * Counts matching pixels in the half-open area from left to right and top to bottom, ends
     * excluded.
     */
    static int count(Bitmap b, int color, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) for (int x = left; x < right; x++) if (near(color, b.getPixel(x, y))) n++;
        return n;
    }

    @Test
    public void settingsArrowDrawsARingAroundTheTurnedArrowWithItsAlpha() throws Exception {
        SettingsArrowDrawable arrow = new SettingsArrowDrawable();
        arrow.setBounds(0, 0, 40, 40);
        Bitmap b = draw(arrow, 40, 40, "settings_arrow");
        // The samples pin the grey ring at the right edge, white at the left edge and the bottom,
        // grey again just below the centre, and a transparent corner.
        assertColor(GREY, b.getPixel(34, 20));
        assertColor(Color.WHITE, b.getPixel(8, 20));
        assertColor(GREY, b.getPixel(20, 22));
        assertColor(Color.WHITE, b.getPixel(20, 31));
        assertColor(0, b.getPixel(2, 2));

        // Alpha 128 halves the ring's alpha to 0x80 and lowers the arrow's alpha too.
        arrow.setAlpha(128);
        b = draw(arrow, 40, 40, null);
        assertColor(0x808E8E93, b.getPixel(34, 20));
        assertTrue(Color.alpha(b.getPixel(20, 22)) < 0xF0);
    }

    @Test
    public void multiModeDrawsItsImageRingBadgeRowAndIndicatorAtItsBounds() throws Exception {
        ColorDrawable red = new ColorDrawable(RED);
        // A 20 by 10 image centred in 40 by 40 bounds covers (10,15) to (30,25), exactly 200
        // pixels, all at half alpha.
        MultiModeDrawable single = new MultiModeDrawable(20, 10, red);
        single.setBounds(0, 0, 40, 40);
        single.setAlpha(128);
        Bitmap b = draw(single, 40, 40, "multimode_single");
        assertColor(0x80E53935, b.getPixel(20, 20));
        assertEquals(200, count(b, 0x80E53935, 0, 0, 40, 40));
        single.setBounds(40, 20, 80, 60); // an offset layout: the image stays centred in the bounds
        // The centre of (40,20)-(80,60) is (60,40), so the 20 by 10 image lands at
        // (50,35)-(70,45).
        assertEquals(new Rect(50, 35, 70, 45), red.getBounds());

        MultiModeDrawable ring = new MultiModeDrawable(4, BLUE, 20);
        // Intrinsic width is 20 plus 4, from the third and first constructor arguments.
        assertEquals(24, ring.getIntrinsicWidth());
        ring.setBounds(0, 0, 40, 40);
        b = draw(ring, 40, 40, "multimode_ring");
        // The ring passes through x=30, 10 pixels right of the centre; the centre and x=34 stay
        // empty.
        assertColor(BLUE, b.getPixel(30, 20));
        assertColor(0, b.getPixel(20, 20));
        assertColor(0, b.getPixel(34, 20));

        // Four badges: only three are drawn, side by side, with no bounds set (laid out on first draw).
        PeerBadge badge = new PeerBadge(1, "dev", "Dev", null, null, null, RED, 0, 0, null);
        PeerBadge other = new PeerBadge(2, "verified", "Ok", null, null, null, BLUE, 0, 2, null);
        MultiModeDrawable row = new MultiModeDrawable(30, 6, List.of(badge, other, badge, other));
        // Three badges of 30 with two gaps of 6 give 3*30 + 2*6 = 102, so badges fill 0-30, 36-66
        // and 72-102 and the 38 columns from 102 to 140 stay empty.
        assertEquals(102, row.getIntrinsicWidth());
        b = draw(row, 140, 30, "multimode_badges");
        assertTrue(count(b, RED, 0, 0, 30, 30) > 300);
        assertTrue(count(b, BLUE, 36, 0, 66, 30) > 250);
        assertTrue(count(b, RED, 72, 0, 102, 30) > 300);
        assertEquals(38 * 30, count(b, 0, 102, 0, 140, 30));
        row.setAlpha(0);
        // Alpha 0 leaves every pixel of the badge row transparent.
        assertEquals(140 * 30, count(draw(row, 140, 30, null), 0, 0, 0, 140, 30));

        MultiModeDrawable rounded = new MultiModeDrawable(7, 0);
        rounded.setBounds(4, 4, 36, 36);
        // This mode still paints black after setAlpha(0); the rounded corner leaves (4,4) empty
        // while the edge midpoint (4,20) is filled.
        rounded.setAlpha(0);
        b = draw(rounded, 40, 40, "multimode_indicator");
        assertColor(Color.BLACK, b.getPixel(20, 20));
        assertColor(Color.BLACK, b.getPixel(4, 20));
        assertColor(0, b.getPixel(4, 4));
        assertColor(0, b.getPixel(2, 20));
        MultiModeDrawable dot = new MultiModeDrawable(1, 5);
        dot.setBounds(0, 0, 40, 40);
        b = draw(dot, 40, 40, null);
        // x=23 lies inside the dot and x=27 outside it.
        assertColor(Color.BLACK, b.getPixel(23, 20));
        assertColor(0, b.getPixel(27, 20));
        MultiModeDrawable cover = new MultiModeDrawable(0, 0);
        cover.setBounds(0, 0, 30, 40);
        // Mode 0 fills the whole 30 by 40 bounds black.
        assertEquals(30 * 40, count(draw(cover, 30, 40, null), Color.BLACK, 0, 0, 30, 40));
    }

    @Test
    public void actionIconDrawsEachGlyphOnEachShapeWithItsGradientAndAlpha() throws Exception {
        int cell = 48;
        Bitmap grid = Bitmap.createBitmap(26 * cell, 4 * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        Set<String> glyphs = new HashSet<>();
        for (int shape = 0; shape < 4; shape++) {
            for (int type = 0; type < 26; type++) {
                int left = type * cell, top = shape * cell;
                ActionIconDrawable icon = new ActionIconDrawable(BLUE, 0, Color.WHITE, type, shape);
                icon.setBounds(left, top, left + cell, top + cell);
                icon.draw(canvas);
                String at = "type " + type + " shape " + shape;
                // Each cell needs blue over more than a fifth of its area (460 of 2304 pixels),
                // more than 12 white glyph pixels and a transparent top-left corner, for every
                // shape.
                assertTrue(at, count(grid, BLUE, left, top, left + cell, top + cell) > cell * cell / 5);
                assertTrue(at, count(grid, Color.WHITE, left, top, left + cell, top + cell) > 12);
                assertEquals(at, 0, grid.getPixel(left, top));
                if (shape == 0) {
                    StringBuilder glyph = new StringBuilder();
                    // Shape 0 cells become a '#' and '.' mask of their white pixels; 26 distinct
                    // masks show that each type draws its own glyph.
                    for (int y = top; y < top + cell; y++) for (int x = left; x < left + cell; x++) glyph.append(near(Color.WHITE, grid.getPixel(x, y)) ? '#' : '.');
                    glyphs.add(glyph.toString());
                }
            }
        }
        assertEquals(26, glyphs.size());
        save(grid, "action_icons");

        ActionIconDrawable gradient = new ActionIconDrawable(BLUE, RED, Color.WHITE, 6, 0);
        gradient.setBounds(0, 0, cell, cell);
        Bitmap b = draw(gradient, cell, cell, null);
        // With RED as the second colour the top-left stays bluer and the bottom-right redder, so
        // the gradient runs corner to corner.
        assertTrue(Color.blue(b.getPixel(14, 14)) > Color.red(b.getPixel(14, 14)));
        assertTrue(Color.red(b.getPixel(34, 34)) > Color.blue(b.getPixel(34, 34)));
        gradient.setAlpha(128);
        // Alpha 128 reaches the fill, within 2.
        assertEquals(128, Color.alpha(draw(gradient, cell, cell, null).getPixel(14, 14)), 2);
        gradient.setBounds(0, 0, 0, 0);
        // Empty bounds draw nothing at all.
        assertEquals(cell * cell, count(draw(gradient, cell, cell, null), 0, 0, 0, cell, cell));
    }
}
