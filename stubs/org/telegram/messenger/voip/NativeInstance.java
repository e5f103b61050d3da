/* Stand-in for the messenger's native call instance (no call engine): it keeps the texture it is given. */
package org.telegram.messenger.voip;

public class NativeInstance {
    public int[] texture;
    public long value;

    public static void deliverTexture(NativeInstance instance, long value, int[] texture) {
        instance.value = value;
        instance.texture = texture;
    }
}
