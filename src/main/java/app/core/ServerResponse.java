/*
 * The answer of BadgeManager.sendRequest: the HTTP status code (-1 when the request failed) and
 * the response text (null when the request failed).
 */
package app.core;

public final class ServerResponse {
    public final int code;
    public final String body;

    public ServerResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
