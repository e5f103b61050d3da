/* Stand-in for the messenger's list popup (obfuscated name lw). */
package org.telegram.ui.Components;

import android.content.Context;

import java.util.ArrayList;

public class lw {
    public lw(Object callback, Context context, Object anchor, ArrayList items) {
    }

    public void show() {
    }
}
