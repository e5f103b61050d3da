/*
 * A handler of the app/ui registrar family.
 */
package chain;

public interface ChainHandler {
    void handle(Object target, Object context);
}
