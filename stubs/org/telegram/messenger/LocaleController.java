/* Stand-in for the messenger's localisation: strings come from the app resources; key-only lookups return the key. */
package org.telegram.messenger;

import java.util.Locale;

public class LocaleController {
    private static final LocaleController instance = new LocaleController();

    public static LocaleController getInstance() {
        return instance;
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static String getString(int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    /**
     * Returns the key itself, where the messenger returns its translation.
     */
    public static String getString(String key) {
        return key;
    }

    public static String formatString(String key, int res, Object... args) {
        return String.format(instance.getCurrentLocale(), getString(res), args);
    }

    /**
     * Gives "count key", not the messenger's translated plural form.
     */
    public static String formatPluralString(String key, int count) {
        return String.format(instance.getCurrentLocale(), "%d %s", count, key);
    }

    public static String formatPluralStringComma(String key, int count) {
        return String.format(instance.getCurrentLocale(), "%,d %s", count, key);
    }
}
