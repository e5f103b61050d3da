/* Stand-in for the messenger's list popup (obfuscated name lw): it keeps its callback, anchor and items; the one shown last is kept. */
package org.telegram.ui.Components;

import android.content.Context;

import java.util.ArrayList;

public class lw {
    public static lw shown;
    public final Object callback;
    public final Object anchor;
    public final ArrayList items;

    public lw(Object callback, Context context, Object anchor, ArrayList items) {
        this.callback = callback;
        this.anchor = anchor;
        this.items = items;
    }

    public void show() {
        shown = this;
    }
}
