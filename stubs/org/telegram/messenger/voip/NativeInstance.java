/* Stand-in for the messenger's native call instance (no call engine). */
package org.telegram.messenger.voip;

public class NativeInstance {
    public static void deliverTexture(NativeInstance instance, long value, int[] texture) {
    }
}
