/*
 * The key type of the app/ui registrar chains.
 */
package app.ui;

public final class ChainTarget {
}
