/*
 * The answer of BadgeManager.sendRequest: the HTTP status code (-1 when the request failed) and
 * the response text (null when the request failed).
 */
package com.google.android.gms.internal.clearcut;

public final class z0_2 {
    public final int code;
    public final String body;

    public z0_2(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
