/* Stand-in for the messenger's animation end listener (obfuscated name wy0). */
package org.telegram.ui.Components;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class wy0 extends AnimatorListenerAdapter {
    public final int kind;
    public final ViewGroup container;
    public final View view;

    public wy0(int kind, ViewGroup container, View view) {
        this.kind = kind;
        this.container = container;
        this.view = view;
    }
}
