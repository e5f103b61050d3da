/*
 * GlassRenderer's update listener on the lens position spring (kind 2). Each update redraws the
 * host bar and, unless a drag writes the tilt itself, leans the lens by the spring's velocity:
 * 840 dp/s gives a tilt of 1, limited to ±1.15 as in a drag.
 */
package org.telegram.ui.Components;

import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

import animation.AnimatedValue;
import animation.ValueUpdateListener;
import app.core.GlassRenderer;

public final class IndexedCallback implements ValueUpdateListener {
    public final int kind;
    public final LinearLayout host;
    public final GlassRenderer renderer;

    public IndexedCallback(int kind, LinearLayout host, GlassRenderer renderer) {
        this.kind = kind;
        this.host = host;
        this.renderer = renderer;
    }

    @Override
    public final void onValueUpdate(AnimatedValue state, float value, float velocity) {
        if (!renderer.dragging) {
            float tilt = Math.max(-1.15f, Math.min(1.15f, velocity / AndroidUtilities.dpf2(840f)));
            renderer.tiltAnimator.animateTo(tilt);
        }
        host.invalidate();
    }
}
