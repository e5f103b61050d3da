/*
 * Layout parameters for the mod's pages. Sizes and margins are in dp; -1 and -2 pass through as
 * MATCH_PARENT and WRAP_CONTENT. One method per argument order and kind of layout: (width, height),
 * (left, top, right, bottom, width, height), (weight, width, height), (width, height, weight, left,
 * top, right, bottom), (width, height, gravity) and (width, height, gravity, left, top, right, bottom).
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    private static int size(float value) {
        return value < 0 ? (int) value : AndroidUtilities.dp(value);
    }

    // (width, height)
    public static LinearLayout.LayoutParams sized(float width, float height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams frame(float width, float height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    // (left, top, right, bottom, width, height)
    public static LinearLayout.LayoutParams margins(float left, float top, float right, float bottom, float width, float height) {
        LinearLayout.LayoutParams params = sized(width, height);
        params.setMargins(size(left), size(top), size(right), size(bottom));
        return params;
    }

    // (weight, width, height)
    public static LinearLayout.LayoutParams weighted(float weight, float width, float height) {
        LinearLayout.LayoutParams params = sized(width, height);
        params.weight = weight;
        return params;
    }

    // (width, height, weight, left, top, right, bottom)
    public static LinearLayout.LayoutParams weighted(float width, float height, float weight, float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams params = margins(left, top, right, bottom, width, height);
        params.weight = weight;
        return params;
    }

    // (width, height, gravity) and (width, height, gravity, left, top, right, bottom)
    public static LinearLayout.LayoutParams linearGravity(float width, float height, int gravity) {
        LinearLayout.LayoutParams params = sized(width, height);
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams linearGravityMargins(float width, float height, int gravity, float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams params = margins(left, top, right, bottom, width, height);
        params.gravity = gravity;
        return params;
    }

    public static FrameLayout.LayoutParams frameParams(float width, float height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams create(float width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = frameParams(width, height, gravity);
        params.setMargins(size(left), size(top), size(right), size(bottom));
        return params;
    }
}
