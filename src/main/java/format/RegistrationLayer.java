/*
 * One layer of a registration chain: a key type or a nesting count around an inner element.
 * The registrars build these and hand them to CellPrefsWriter.register; nothing reads them back.
 */
package format;

public final class RegistrationLayer {

    private RegistrationLayer() {
    }

    public static RegistrationLayer of(Class<?> type, Object inner) {
        return new RegistrationLayer();
    }

    public static RegistrationLayer nest(int depth, Object inner) {
        return new RegistrationLayer();
    }
}
