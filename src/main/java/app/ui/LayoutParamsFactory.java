/*
 * Layout parameters for the mod's pages. Sizes and margins are in dp; -1 and -2 pass through as
 * MATCH_PARENT and WRAP_CONTENT. The many names are those the pages call; argument orders are
 * (width, height), (left, top, right, bottom, width, height), (weight, width, height),
 * (width, height, weight, left, top, right, bottom) and (width, height, gravity, left, top, right,
 * bottom).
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

    public static LinearLayout.LayoutParams linear(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams createLinear(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams createLinearParams(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams matchWrap(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams sizeParams(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams linearSize(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams fixedParams(float width, float height) {
        return sized(width, height);
    }

    public static LinearLayout.LayoutParams withSize(float width, float height) {
        return sized(width, height);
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

    public static LinearLayout.LayoutParams withMargins(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams createLinear(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams createLinearMargins(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams createMarginParams(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams linearMargins(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams linearParams(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    public static LinearLayout.LayoutParams marginParams(float left, float top, float right, float bottom, float width, float height) {
        return margins(left, top, right, bottom, width, height);
    }

    // (weight, width, height)
    public static LinearLayout.LayoutParams weighted(float weight, float width, float height) {
        LinearLayout.LayoutParams params = sized(width, height);
        params.weight = weight;
        return params;
    }

    public static LinearLayout.LayoutParams weightParams(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    public static LinearLayout.LayoutParams weightedSized(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    public static LinearLayout.LayoutParams withWeight(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    public static LinearLayout.LayoutParams linearWeight(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    public static LinearLayout.LayoutParams createLinearWeight(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    public static LinearLayout.LayoutParams createLinearWeighted(float weight, float width, float height) {
        return weighted(weight, width, height);
    }

    // (width, height, weight, left, top, right, bottom)
    public static LinearLayout.LayoutParams weighted(float width, float height, float weight, float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams params = margins(left, top, right, bottom, width, height);
        params.weight = weight;
        return params;
    }

    public static LinearLayout.LayoutParams weightedMargins(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams weightedWithMargins(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams linearWeightMargins(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams marginParams(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams createLinearWeightMargins(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams createLinearWeightedMargins(float width, float height, float weight, float left, float top, float right, float bottom) {
        return weighted(width, height, weight, left, top, right, bottom);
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

    public static LinearLayout.LayoutParams gravityMargins(float width, float height, int gravity, float left, float top, float right, float bottom) {
        return linearGravityMargins(width, height, gravity, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams createLinearGravity(float width, float height, int gravity, float left, float top, float right, float bottom) {
        return linearGravityMargins(width, height, gravity, left, top, right, bottom);
    }

    public static FrameLayout.LayoutParams frameParams(float width, float height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams frameGravity(float width, float height, int gravity) {
        return frameParams(width, height, gravity);
    }

    public static FrameLayout.LayoutParams create(float width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = frameParams(width, height, gravity);
        params.setMargins(size(left), size(top), size(right), size(bottom));
        return params;
    }
}
