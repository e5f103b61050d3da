/*
 * Ends a view's fade-out (kind 14, DispatchRunnable kind 4): when the animation finishes, the view
 * is removed from its container.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class RemoveOnAnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ViewGroup container;
    public final View view;

    public RemoveOnAnimationEndListener(int kind, ViewGroup container, View view) {
        this.kind = kind;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.removeView(view);
    }
}
