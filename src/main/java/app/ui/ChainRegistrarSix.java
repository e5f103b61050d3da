/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that passes b7.x the
 * deepest nesting of the registrar family, built from b7.n and b7.p calls.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import org.telegram.ui.Cells.b7;

public final class ChainRegistrarSix implements ChainHandler {

	public static final ChainRegistrarSix INSTANCE = new ChainRegistrarSix();

	static {
		Class<ChainTarget> terminal = ChainTarget.class;
		Class<ChainTarget> terminal1 = ChainTarget.class;
		Class<ChainTarget> terminal2 = ChainTarget.class;
		Class<ChainTarget> terminal3 = ChainTarget.class;
		Class<ChainTarget> terminal4 = ChainTarget.class;
		// Counts go down from 6 to 2, from the outside in. Each is paired with ChainTarget.class,
		// and the innermost item is ChainTerminal(1).
		b7.x(b7.n(ChainTarget.class,
				b7.p(6,
				b7.n(terminal4,
				b7.p(5,
				b7.n(terminal3,
				b7.p(4,
				b7.n(terminal2,
				b7.p(3,
				b7.n(terminal1, b7.p(2, b7.n(terminal, new ChainTerminal(1)))))))))))));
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
