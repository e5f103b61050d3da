/*
 * The context a RuleVisitor is given.
 */
package rules;

public final class RuleContext {
}
