/*
 * Passes a single-layer RegistrationLayer for RegistrationKey to CellPrefsWriter.register on class
 * initialization; check rejects every subject.
 */
package app.registry;

import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;
import rules.RuleContext;
import rules.RuleVisitor;

public final class SimpleRuleRegistrarTwo implements RuleVisitor {
    public static final SimpleRuleRegistrarTwo INSTANCE = new SimpleRuleRegistrarTwo();

    // Accepts no subject: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void check(Object subject, Object context) {
        if (subject == null) {
            // The cast precedes the throw, so a non-RuleContext context yields ClassCastException.
            RuleContext ctx = (RuleContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, after INSTANCE is assigned, since static initializers execute in textual
        // order.
        CellPrefsWriter.register(
            RegistrationLayer.of(RegistrationKey.class, new RuleTerminal(1))
        );
    }
}
