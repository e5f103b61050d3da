/*
 * One badge of a peer: its preset key (lowercased), title and description in English and Russian,
 * colours, shape and source link, and works out the name to show for it. getDisplayName tries its
 * choices in a fixed order: the Russian title, in a Russian locale only, then the title. Only when
 * both are empty does it fall back to the BadgeManager preset that findPreset picks.
 */
package app.core;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class PeerBadge {
    public final String title;
    public final String presetKey;
    public final String titleRu;
    public final String aboutRu;
    public final String about;
    public final int color;
    public final int color2;
    public final int shape;
    public final String sourceUrl;
    public final long peerId;

    public PeerBadge(long peerId, String presetKey, String title, String titleRu, String about, String aboutRu, int color, int color2, int shape, String sourceUrl) {
        this.peerId = peerId;
        // Lowercasing with Locale.ROOT keeps the key the same whatever the device language is, so
        // "EN" and "en" find the same preset. A null key maps to the "h" key, which findPreset
        // also falls back to.
        this.presetKey = presetKey != null ? presetKey.toLowerCase(Locale.ROOT) : "h";
        this.title = title;
        this.titleRu = titleRu;
        this.about = about;
        this.aboutRu = aboutRu;
        this.color = color;
        this.color2 = color2;
        this.shape = shape;
        this.sourceUrl = sourceUrl;
    }

    public final BadgeEntry findPreset() {
        Map<String, BadgeEntry> presets = BadgeManager.presets;
        BadgeEntry entry = presets.get(this.presetKey);
        if (entry != null) return entry;
        return presets.get("h");
    }

    public final String getDisplayName() {
        if (BadgeManager.isRussianLocale()) {
            if (!TextUtils.isEmpty(titleRu)) return titleRu;
        }
        if (!TextUtils.isEmpty(title)) return title;

        var preset = this.findPreset();
        if (BadgeManager.isRussianLocale()) {
            return preset.russianName;
        }
        return preset.englishName;
    }
}
