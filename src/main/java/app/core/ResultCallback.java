/*
 * Receives one untyped result; MediaCache passes an ImageBuffer or null.
 */
package app.core;

public interface ResultCallback {
    void onResult(Object result);
}
