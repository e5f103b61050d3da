/*
 * The context a ChainHandler is given.
 */
package chain;

public final class ChainContext {
}
