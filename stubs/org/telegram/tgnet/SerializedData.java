/* Stand-in for the messenger's TL byte buffer: holds the bytes written to it. */
package org.telegram.tgnet;

import java.io.ByteArrayOutputStream;

public class SerializedData implements InputSerializedData {
    private final ByteArrayOutputStream out;

    public SerializedData(int size) {
        out = new ByteArrayOutputStream(size);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
