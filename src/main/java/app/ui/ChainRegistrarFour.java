/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that nests
 * ChainTarget.class with b7.p counts around a ChainTerminal(1) and passes the result to b7.x.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import org.telegram.ui.Cells.b7;

public final class ChainRegistrarFour implements ChainHandler {

	public static final ChainRegistrarFour INSTANCE = new ChainRegistrarFour();

	static {
		Class<ChainTarget> terminal = ChainTarget.class;
		Class<ChainTarget> terminal1 = ChainTarget.class;
		Class<ChainTarget> terminal2 = ChainTarget.class;
		// The counts are 4, 3 and 2 from the outside in, and handle throws on every call.
		b7.x(b7.n(ChainTarget.class,
				b7.p(4,
				b7.n(terminal2,
				b7.p(3,
				b7.n(terminal1, b7.p(2, b7.n(terminal, new ChainTerminal(1)))))))));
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
