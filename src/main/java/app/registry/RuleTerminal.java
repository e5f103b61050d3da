/*
 * The innermost element of an app/registry registrar chain; nothing reads its kind back.
 */
package app.registry;

public final class RuleTerminal {

    public RuleTerminal(int kind) {
    }
}
