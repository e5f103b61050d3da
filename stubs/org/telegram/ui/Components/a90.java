/* Stand-in for the messenger's options popup (obfuscated name a90). */
package org.telegram.ui.Components;

import android.widget.FrameLayout;

public class a90 {
    public int s;

    public static a90 F(FrameLayout container, Object anchor, Object resourcesProvider) {
        return new a90();
    }

    public boolean D() {
        return false;
    }

    public void u() {
    }

    public void p(int type, int topMargin, CharSequence text) {
    }

    public void k() {
    }

    public void b(int icon, Object drawable, CharSequence text, int textColorKey, int iconColorKey, Runnable onClick) {
    }

    public void M(Runnable secondaryAction) {
    }

    public void L() {
    }

    public void Z() {
    }
}
