/*
 * Replacement for the mod's cloud servers (the user JSON store, the update feed and the badge
 * store), which can't be had here: a JSON store on 127.0.0.1. Every URL path (host first, then
 * path and query, e.g. /rtdb.example/hergram/users/5.json) names one document. GET returns it or
 * null, PUT stores the body, PATCH merges the body's keys into it (a null value removes the key),
 * DELETE removes it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsonStoreServer {

    public final Map<String, String> documents = new ConcurrentHashMap<>();
    private final HttpServer http;

    public JsonStoreServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base that the setting "hergram.server" points the code's URLs at (HostHttp). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getRawPath();
        if (exchange.getRequestURI().getRawQuery() != null) {
            key += "?" + exchange.getRequestURI().getRawQuery();
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            switch (exchange.getRequestMethod()) {
                case "GET":
                    answer = documents.getOrDefault(key, "null");
                    break;
                case "PUT":
                    documents.put(key, body);
                    answer = body;
                    break;
                case "PATCH":
                    answer = merge(key, new JSONObject(body));
                    break;
                case "DELETE":
                    documents.remove(key);
                    answer = "null";
                    break;
                default:
                    status = 405;
                    answer = "{\"error\":\"method\"}";
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String merge(String key, JSONObject patch) throws Exception {
        String old = documents.get(key);
        JSONObject doc = old == null || old.equals("null") ? new JSONObject() : new JSONObject(old);
        for (Iterator<String> it = patch.keys(); it.hasNext(); ) {
            String name = it.next();
            if (patch.isNull(name)) {
                doc.remove(name);
            } else {
                doc.put(name, patch.get(name));
            }
        }
        documents.put(key, doc.toString());
        return doc.toString();
    }
}
