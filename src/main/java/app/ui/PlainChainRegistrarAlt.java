/*
 * Exposes one shared handler INSTANCE. Loading the class passes ChainTarget.class, paired with a
 * ChainTerminal(1) through b7.n, to b7.x. Every call to handle throws.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import org.telegram.ui.Cells.b7;

public final class PlainChainRegistrarAlt implements ChainHandler {

	public static final PlainChainRegistrarAlt INSTANCE = new PlainChainRegistrarAlt();

	static {
		b7.x(b7.n(ChainTarget.class, new ChainTerminal(1)));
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
