/*
 * Exposes one shared handler INSTANCE. Loading the class wraps a single count of 2 around
 * ChainTarget.class and ChainTerminal(1), then passes the result to b7.x. Every call to handle
 * throws.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import org.telegram.ui.Cells.b7;

public final class ChainRegistrarTwo implements ChainHandler {

	public static final ChainRegistrarTwo INSTANCE = new ChainRegistrarTwo();

	static {
		Class<ChainTarget> terminal = ChainTarget.class;
		b7.x(b7.n(ChainTarget.class,
				b7.p(2, b7.n(terminal, new ChainTerminal(1)))));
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
