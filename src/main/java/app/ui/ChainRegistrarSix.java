/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that passes CellPrefsWriter.register the
 * deepest nesting of the registrar family, built from RegistrationLayer.of and RegistrationLayer.nest calls.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;

public final class ChainRegistrarSix implements ChainHandler {

	public static final ChainRegistrarSix INSTANCE = new ChainRegistrarSix();

	static {
		// Counts go down from 6 to 2, from the outside in. Each is paired with ChainTarget.class,
		// and the innermost item is ChainTerminal(1).
		CellPrefsWriter.register(RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(6,
				RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(5,
				RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(4,
				RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(3,
				RegistrationLayer.of(ChainTarget.class, RegistrationLayer.nest(2, RegistrationLayer.of(ChainTarget.class, new ChainTerminal(1)))))))))))));
	}

	@Override
	public final void handle(Object target, Object context) {
		if (target == null) {
			ChainContext chainContext = (ChainContext) context;
			throw null;
		}
		throw new ClassCastException();
	}
}
