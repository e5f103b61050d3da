/*
 * Track geometry of the settings sliders.
 */
package geometry;

public final class TrackGeometry {

    private TrackGeometry() {
    }

    /** The x of value within range on a track of span pixels that starts at pad. */
    public static float positionOnTrack(float value, float range, float span, float pad) {
        return pad + span * (value / range);
    }
}
