/*
 * A badge icon as a view: it draws an ActionIconDrawable (fill colour, gradient end, glyph colour,
 * glyph and outline shape) over its padded bounds. The short constructor gives a flat fill of one
 * colour with the default outline. popIn() plays the pop-in bounce that the dialogs start when the
 * icon appears and the click listeners start on a tap.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import ui.icons.ActionIconDrawable;

public final class BadgeIconView extends View {
    public final ActionIconDrawable icon;

    public BadgeIconView(Context context, int color, int iconColor, int iconType) {
        this(context, color, color, iconColor, iconType, 0);
    }

    public BadgeIconView(Context context, int color, int color2, int iconColor, int iconType, int shape) {
        super(context);
        icon = new ActionIconDrawable(color, color2, iconColor, iconType, shape);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        icon.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        icon.draw(canvas);
    }

    public final void popIn() {
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(320).setInterpolator(new OvershootInterpolator(2.2f)).start();
    }
}
