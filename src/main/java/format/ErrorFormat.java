/*
 * One layer of a registration chain: a key type or a nesting count around an inner element.
 * The registrars build these and hand them to CellPrefsWriter.register; nothing reads them back.
 */
package format;

public final class ErrorFormat {
    public final Class<?> type;
    public final int depth;
    public final Object inner;

    private ErrorFormat(Class<?> type, int depth, Object inner) {
        this.type = type;
        this.depth = depth;
        this.inner = inner;
    }

    public static ErrorFormat of(Class<?> type, Object inner) {
        return new ErrorFormat(type, 0, inner);
    }

    public static ErrorFormat nest(int depth, Object inner) {
        return new ErrorFormat(null, depth, inner);
    }
}
