/*
 * The app icon options the theme editor offers, in display order; titleRes is the option's title string.
 */
package org.telegram.ui;

import org.telegram.messenger.R;

public enum AppIcon {
    DEFAULT(R.string.AppIconDefault),
    DARK(R.string.AppIconDark),
    LAVENDER(R.string.AppIconLavender),
    NEON(R.string.AppIconNeon),
    MONO(R.string.AppIconMono);

    public final int titleRes;

    AppIcon(int titleRes) {
        this.titleRes = titleRes;
    }
}
