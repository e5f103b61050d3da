/*
 * Exposes one shared handler INSTANCE. Loading the class passes ChainTarget.class, paired with a
 * ChainTerminal(1) through RegistrationLayer.of, to CellPrefsWriter.register. Every call to handle throws.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import format.RegistrationLayer;
import org.telegram.ui.Cells.CellPrefsWriter;

public final class PlainChainRegistrar implements ChainHandler {

	public static final PlainChainRegistrar INSTANCE = new PlainChainRegistrar();

	static {
		CellPrefsWriter.register(RegistrationLayer.of(ChainTarget.class, new ChainTerminal(1)));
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
