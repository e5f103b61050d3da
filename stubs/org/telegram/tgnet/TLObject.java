/* Stand-in for the messenger's base of every TL (network schema) object; no wire format is rebuilt. */
package org.telegram.tgnet;

public class TLObject {

    public int getObjectSize() {
        return 0;
    }

    public void serializeToStream(SerializedData stream) {
    }
}
