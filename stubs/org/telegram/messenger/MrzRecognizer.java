/* Stand-in for the messenger's passport-zone scanner: only its result type is used. */
package org.telegram.messenger;

public class MrzRecognizer {
    public static class Result {
    }
}
