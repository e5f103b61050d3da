/* Stand-in for the messenger's utilities: background queues, callback types and small helpers. */
package org.telegram.messenger;

public class Utilities {
    /**
     * Each queue is one daemon executor thread, not the messenger's looper thread.
     */
    public static final DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static final DispatchQueue searchQueue = new DispatchQueue("searchQueue");

    public interface Callback<T> {
        void run(T arg);
    }

    public interface Callback2<T, T2> {
        void run(T arg, T2 arg2);
    }

    public interface CallbackReturn<A, R> {
        R run(A arg);
    }

    public static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
