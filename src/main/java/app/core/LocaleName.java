/*
 * Holds one named entry keyed by a lowercased locale code and works out the text to show for it.
 * getDisplayName tries its choices in a fixed order: the custom name, in a Russian locale only,
 * then the default name. Only when both are empty does it fall back to a BadgeManager preset that
 * findLocale picks.
 */
package app.core;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class LocaleName {
    public final String defaultName;
    public final String localeKey;
    public final String customName;
    public final String fallbackName;
    public final String shortName;
    public final int sortOrder;
    public final int flags;
    public final int count;
    public final String sourceName;
    public final long rowId;

    public LocaleName(long rowId, String locale, String defaultName, String customName, String shortName, String fallbackName, int sortOrder, int flags, int count, String sourceName) {
        this.rowId = rowId;
        // Lowercasing with Locale.ROOT keeps the key the same whatever the device language is, so
        // "EN" and "en" find the same preset. A null locale maps to the "h" key, which findLocale
        // also falls back to.
        this.localeKey = locale != null ? locale.toLowerCase(Locale.ROOT) : "h";
        this.defaultName = defaultName;
        this.customName = customName;
        this.shortName = shortName;
        this.fallbackName = fallbackName;
        this.sortOrder = sortOrder;
        this.flags = flags;
        this.count = count;
        this.sourceName = sourceName;
    }

    public final BadgeEntry findLocale() {
        Map<String, BadgeEntry> presets = BadgeManager.presets;
        BadgeEntry entry = presets.get(this.localeKey);
        if (entry != null) return entry;
        return presets.get("h");
    }

    public final String getDisplayName() {
        if (BadgeManager.isRussianLocale()) {
            if (!TextUtils.isEmpty(customName)) return customName;
        }
        if (!TextUtils.isEmpty(defaultName)) return defaultName;

        var preset = this.findLocale();
        if (BadgeManager.isRussianLocale()) {
            return preset.russianName;
        }
        return preset.englishName;
    }
}
