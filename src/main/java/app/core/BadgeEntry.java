/*
 * One badge preset of BadgeManager.presets: its key, icon type, shape, two colours and its
 * English and Russian title and description.
 */
package app.core;

public final class BadgeEntry {
    public final String id;
    public final int iconType;
    public final int shape;
    public final int color;
    public final int color2;
    public final String englishName;
    public final String russianName;
    public final String about;
    public final String aboutRu;

    public BadgeEntry(String id, int iconType, int shape, int color, int color2, String englishName, String russianName,
                      String about, String aboutRu) {
        this.id = id;
        this.iconType = iconType;
        this.shape = shape;
        this.color = color;
        this.color2 = color2;
        this.englishName = englishName;
        this.russianName = russianName;
        this.about = about;
        this.aboutRu = aboutRu;
    }
}
