/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that nests
 * ChainTarget.class with RegistrationLayer.nest counts around a ChainTerminal(1) and passes the result to CellPrefsWriter.register.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;

public final class ChainRegistrarFour implements ChainHandler {

	public static final ChainRegistrarFour INSTANCE = new ChainRegistrarFour();

	static {
		// The counts are 4, 3 and 2 from the outside in, and handle throws on every call.
		CellPrefsWriter.register(RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(4,
				RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(3,
				RegistrationLayer.of(ChainTarget.class, RegistrationLayer.nest(2, RegistrationLayer.of(ChainTarget.class, new ChainTerminal(1)))))))));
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
