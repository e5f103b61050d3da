/* Stand-in for the graphics library's colour helpers (also called h0.a_2 and graphics.ColorUtils). */
package h0;

public final class ColorMath {
    private ColorMath() {}

    /** The colour with its alpha byte replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Each ARGB channel moved from from towards to by ratio (0 gives from, 1 gives to). */
    public static int blend(float ratio, int from, int to) {
        float inv = 1f - ratio;
        int a = Math.round((from >>> 24) * inv + (to >>> 24) * ratio);
        int r = Math.round(((from >> 16) & 0xFF) * inv + ((to >> 16) & 0xFF) * ratio);
        int g = Math.round(((from >> 8) & 0xFF) * inv + ((to >> 8) & 0xFF) * ratio);
        int b = Math.round((from & 0xFF) * inv + (to & 0xFF) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** hsl = {hue 0..360, saturation 0..1, lightness 0..1}; returns an opaque colour. */
    public static int hslToColor(float[] hsl) {
        float h = hsl[0], s = hsl[1], l = hsl[2];
        float c = (1f - Math.abs(2f * l - 1f)) * s;
        float hp = (((h % 360f) + 360f) % 360f) / 60f;
        float x = c * (1f - Math.abs(hp % 2f - 1f));
        float m = l - c / 2f;
        float r, g, b;
        switch ((int) hp) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        return 0xFF000000 | (channel(r + m) << 16) | (channel(g + m) << 8) | channel(b + m);
    }

    /** Fills outHsl with the hue (0..360), saturation and lightness (0..1) of color. */
    public static void colorToHsl(float[] outHsl, int color) {
        float r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float d = max - min, l = (max + min) / 2f, h, s;
        if (d == 0f) {
            h = s = 0f;
        } else {
            if (max == r) h = ((g - b) / d) % 6f;
            else if (max == g) h = (b - r) / d + 2f;
            else h = (r - g) / d + 4f;
            h = (h * 60f + 360f) % 360f;
            s = d / (1f - Math.abs(2f * l - 1f));
        }
        outHsl[0] = h;
        outHsl[1] = Math.min(1f, s);
        outHsl[2] = l;
    }

    /** Relative luminance (0 black .. 1 white) of color. */
    public static double luminance(int color) {
        return 0.2126 * linear((color >> 16) & 0xFF) + 0.7152 * linear((color >> 8) & 0xFF)
                + 0.0722 * linear(color & 0xFF);
    }

    private static double linear(int c) {
        double v = c / 255.0;
        return v < 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static int channel(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }
}
