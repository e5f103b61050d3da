/*
 * Exposes one shared handler INSTANCE. Loading the class runs a static block that nests
 * ChainTarget.class with counts 3 and 2 around a ChainTerminal(1) through b7.n and b7.p, then
 * passes the result to b7.x.
 */
package app.ui;

import chain.ChainContext;
import chain.ChainHandler;
import org.telegram.ui.Cells.b7;

public final class ChainRegistrarThree implements ChainHandler {

	public static final ChainRegistrarThree INSTANCE = new ChainRegistrarThree();

	static {
		Class<ChainTarget> terminal = ChainTarget.class;
		Class<ChainTarget> terminal1 = ChainTarget.class;
		b7.x(b7.n(ChainTarget.class,
				b7.p(3,
				b7.n(terminal1, b7.p(2, b7.n(terminal, new ChainTerminal(1)))))));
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
