/* Stand-in for the messenger's scanner custom input. */
package org.telegram.ui;

public class ScanInput {
}
