/*
 * Exposes one shared handler INSTANCE. Loading the class wraps a single count of 2 around
 * ChainTarget.class and ChainTerminal(1), then passes the result to CellPrefsWriter.register. Every call to handle
 * throws.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;

public final class ChainRegistrarTwo implements ChainHandler {

	public static final ChainRegistrarTwo INSTANCE = new ChainRegistrarTwo();

	static {
		CellPrefsWriter.register(RegistrationLayer.of(ChainTarget.class,
				RegistrationLayer.nest(2, RegistrationLayer.of(ChainTarget.class, new ChainTerminal(1)))));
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
