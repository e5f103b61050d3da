/*
 * Builds a three-layer RegistrationLayer around one RuleTerminal and passes it to
 * CellPrefsWriter.register during class initialization; check rejects every subject.
 */
package app.registry;

import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;
import rules.RuleContext;
import rules.RuleVisitor;

public final class NestedRuleRegistrarTwo implements RuleVisitor {
    public static final NestedRuleRegistrarTwo INSTANCE = new NestedRuleRegistrarTwo();

    // Accepts no subject: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void check(Object subject, Object context) {
        if (subject == null) {
            // The cast runs first, so a null subject with a context that is not a RuleContext
            // throws ClassCastException.
            RuleContext ctx = (RuleContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Every layer is keyed by RegistrationKey.class; nest(3) wraps the middle layer and
        // nest(2) wraps the innermost listener.
        CellPrefsWriter.register(
            RegistrationLayer.of(RegistrationKey.class, RegistrationLayer.nest(3, RegistrationLayer.of(RegistrationKey.class, RegistrationLayer.nest(2, RegistrationLayer.of(RegistrationKey.class, new RuleTerminal(1))))))
        );
    }
}
