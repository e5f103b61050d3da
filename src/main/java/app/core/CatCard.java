/*
 * One card of CatCards.cats: the picture's asset path, the cat's name, its description and its
 * hashtag; kind is the number every card is built with.
 */
package app.core;

public final class CatCard {
    public final String assetPath;
    public final String name;
    public final String description;
    public final String tag;
    public final int kind;

    public CatCard(String assetPath, String name, String description, String tag, int kind) {
        this.assetPath = assetPath;
        this.name = name;
        this.description = description;
        this.tag = tag;
        this.kind = kind;
    }
}
