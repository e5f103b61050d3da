/* Stand-in for the messenger's readable TL byte stream. */
package org.telegram.tgnet;

public interface InputSerializedData {
}
