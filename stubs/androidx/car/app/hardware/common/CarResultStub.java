/* Stand-in for the car library's result helper. */
package androidx.car.app.hardware.common;

import java.util.Map;

public final class CarResultStub {
    private CarResultStub() {}

    /** The arguments of the last call. */
    public static Object[] last;

    public static void G0(Map.Entry entry, Object value) {
        last = new Object[]{entry, value};
    }

}
