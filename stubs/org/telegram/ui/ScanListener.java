/* Stand-in for the messenger's QR/text scanner listener. */
package org.telegram.ui;

import org.telegram.messenger.MrzRecognizer;

public interface ScanListener {
    void onScanned(String text);

    void onMrzResult(MrzRecognizer.Result result);

    String getHint();

    boolean onCustomInput(String action, ScanInput data);

    void onDismiss();
}
