/*
 * Stores an avatar shape index in the settings prefs and checks how AvatarShapes clips a canvas
 * and judges rounded boxes under that shape. Robolectric runs with native graphics so that clipped
 * pixels are really rasterized. One test fills a clipped 100 by 100 bitmap with red for every
 * entry of shapeNames and samples the centre and a corner. The other test switches between shape 0
 * and shape 3 and checks the size and radius predicates at their boundaries.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.ApplicationLoader;

/** The messenger clips its avatars through the stored shape and asks whether a rounded box already fits it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarShapesTest {

    @Before
    public void host() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication();
    }

    private static void storeShape(int shape) {
        // apply() updates the in-memory preferences at once, so the AvatarShapes call right after
        // sees the new shape even though the disk write is deferred.
        AppSettings.getSettingsPrefs().edit().putInt("ui_avatar_shape", shape).apply();
    }

    @Test
    public void everyStoredShapeClipsTheAvatarButTheCircle() {
        for (int shape = 0; shape < AvatarShapes.shapeNames.length; shape++) {
            storeShape(shape);
            Bitmap avatar = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(avatar);
            AvatarShapes.clipToShape(canvas, 50, 50, 40, 40);
            canvas.drawColor(Color.RED);
            // The shape's name is the assertion message, so a failure names the shape that broke.
            assertEquals(AvatarShapes.shapeNames[shape], Color.RED, avatar.getPixel(50, 50));
            // (11, 11) lies inside the bitmap near its corner. It stays red only for shape 0;
            // every other shape must leave it at 0, the transparent value a new ARGB_8888 bitmap
            // starts with.
            assertEquals(AvatarShapes.shapeNames[shape], shape == 0 ? Color.RED : 0, avatar.getPixel(11, 11));
        }
    }

    @Test
    public void roundedBoxesCountOnlyWhenNearSquareAndRoundEnough() {
        storeShape(0);
        // Under shape 0 both predicates answer false, even for a square box whose radius is half
        // its side.
        assertFalse(AvatarShapes.isRoundedRectBounds(100, 100, 50));
        assertFalse(AvatarShapes.hasUniformRadii(new int[] {50, 50, 50, 50}, 100, 100));

        storeShape(3);
        // Under shape 3 a 100 by 104 box passes at radius 34 but not at 33, a 100 by 110 box fails
        // even at 40, and radius 0 fails.
        assertTrue(AvatarShapes.isRoundedRectBounds(100, 104, 34));
        assertFalse(AvatarShapes.isRoundedRectBounds(100, 104, 33));
        assertFalse(AvatarShapes.isRoundedRectBounds(100, 110, 40));
        assertFalse(AvatarShapes.isRoundedRectBounds(100, 100, 0));
        // Radii that differ by at most one pass, even with a fifth trailing 0. A spread of three,
        // only three entries, all zeros, or a uniform 30 on a 100 box all fail.
        assertTrue(AvatarShapes.hasUniformRadii(new int[] {40, 41, 39, 40, 0}, 100, 100));
        assertFalse(AvatarShapes.hasUniformRadii(new int[] {40, 43, 40, 40}, 100, 100));
        assertFalse(AvatarShapes.hasUniformRadii(new int[] {0, 0, 0, 0}, 100, 100));
        assertFalse(AvatarShapes.hasUniformRadii(new int[] {40, 40, 40}, 100, 100));
        assertFalse(AvatarShapes.hasUniformRadii(new int[] {30, 30, 30, 30}, 100, 100));
    }
}
