/*
 * Builds a three-layer ErrorFormat around one DialogRunClickListener and passes it to
 * CellPrefsWriter.register during class initialization; check rejects every subject.
 */
package app.registry;

import format.ErrorFormat;
import org.telegram.ui.Cells.CellPrefsWriter;
import rules.RuleContext;
import rules.RuleVisitor;

public final class NestedRuleRegistrarThree implements RuleVisitor {
    public static final NestedRuleRegistrarThree INSTANCE = new NestedRuleRegistrarThree();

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
            ErrorFormat.of(RegistrationKey.class, ErrorFormat.nest(3, ErrorFormat.of(RegistrationKey.class, ErrorFormat.nest(2, ErrorFormat.of(RegistrationKey.class, new DialogRunClickListener(1))))))
        );
    }
}
