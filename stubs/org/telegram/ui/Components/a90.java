/*
 * Stand-in for the messenger's options popup (obfuscated name a90): it keeps its items (text, action,
 * secondary action), the checked one and the hint text; Z() shows it, D() tells whether it shows,
 * u() closes it.
 */
package org.telegram.ui.Components;

import android.widget.FrameLayout;

import java.util.ArrayList;

public class a90 {
    public int s;
    public final ArrayList<CharSequence> items = new ArrayList<>();
    public final ArrayList<Runnable> actions = new ArrayList<>();
    public final ArrayList<Runnable> secondary = new ArrayList<>();
    public int checked = -1;
    public CharSequence hint;
    public boolean shown;
    public boolean dismissed;

    public static a90 F(FrameLayout container, Object anchor, Object resourcesProvider) {
        return new a90();
    }

    public boolean D() {
        return shown;
    }

    public void u() {
        dismissed = true;
        shown = false;
    }

    public void p(int type, int topMargin, CharSequence text) {
        hint = text;
    }

    public void k() {
    }

    public void b(int icon, Object drawable, CharSequence text, int textColorKey, int iconColorKey, Runnable onClick) {
        items.add(text);
        actions.add(onClick);
        secondary.add(null);
    }

    public void M(Runnable secondaryAction) {
        secondary.set(secondary.size() - 1, secondaryAction);
    }

    public void L() {
        checked = items.size() - 1;
    }

    public void Z() {
        shown = true;
    }
}
