/* Stand-in for the messenger's listener of a loaded document. */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public interface DocumentListener {
    void onDocument(TLRPC.Document document);
}
