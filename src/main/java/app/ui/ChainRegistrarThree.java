/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that nests
 * ChainTarget.class with counts 3 and 2 around a ChainTerminal(1) through RegistrationLayer.of and RegistrationLayer.nest, then
 * passes the result to CellPrefsWriter.register.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;

public final class ChainRegistrarThree implements ChainHandler {

	public static final ChainRegistrarThree INSTANCE = new ChainRegistrarThree();

	static {
		CellPrefsWriter.register(RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(3,
				RegistrationLayer.of(ChainTarget.class, RegistrationLayer.nest(2, RegistrationLayer.of(ChainTarget.class, new ChainTerminal(1)))))));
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
