/*
 * Marks the character of a name that carries its badge image, so BadgeManager.appendBadges does
 * not add the badges twice.
 */
package app.core;

public final class BadgeSpan {
}
