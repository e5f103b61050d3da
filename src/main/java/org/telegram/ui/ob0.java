/*
 * The app icon options the theme editor offers, in display order; d is the option's title string.
 */
package org.telegram.ui;

import org.telegram.messenger.R;

public enum ob0 {
    DEFAULT(R.string.AppIconDefault),
    DARK(R.string.AppIconDark),
    LAVENDER(R.string.AppIconLavender),
    NEON(R.string.AppIconNeon),
    MONO(R.string.AppIconMono);

    public final int d;

    ob0(int d) {
        this.d = d;
    }
}
