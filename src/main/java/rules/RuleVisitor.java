/*
 * A visitor of the app/registry registrar family.
 */
package rules;

public interface RuleVisitor {
    void check(Object subject, Object context);
}
