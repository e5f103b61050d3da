/* Stand-in for the messenger's TL vector: only its element reader type is used. */
package org.telegram.tgnet;

public final class Vector {

    public interface TLDeserializer {
        TLObject deserialize(InputSerializedData stream, int constructor, boolean exception);
    }
}
