/*
 * Stand-in for the Android HTTP stack under the JVM: HttpURLConnection that accepts PATCH, as
 * Android's does. The setting (system property) "hergram.server", when given, points every
 * http(s) URL at that base, host first in the path: https://rtdb.example/a.json becomes
 * <base>/rtdb.example/a.json. Without it, URLs go where they say.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Sends http and https requests through java.net.http.HttpClient: each connection buffers its
 * request body in memory and sends it once, on the first call that needs the response.
 */
public final class HostHttp extends URLStreamHandler {

    private static boolean installed;

    private HostHttp() {
    }

    /** Installs the stack for http and https once per process. */
    public static synchronized void install() {
        if (!installed) {
            installed = true;
            try {
                URL.setURLStreamHandlerFactory(protocol ->
                        "http".equals(protocol) || "https".equals(protocol) ? new HostHttp() : null);
            } catch (Error alreadySet) {
                // Another class loader of this process installed it first.
            }
        }
    }

    @Override
    protected URLConnection openConnection(URL url) {
        return new Connection(url);
    }

    static URI target(URL url) {
        String base = System.getProperty("hergram.server");
        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        return URI.create(base == null || base.isEmpty() ? url.toString() : base + "/" + url.getHost() + path);
    }

    private static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream output = new ByteArrayOutputStream();
        private HttpResponse<byte[]> response;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void setRequestMethod(String method) {
            this.method = method;
        }

        @Override
        public void connect() {
            // Only sets the flag; unlike HttpURLConnection, nothing goes over the network until a
            // response is asked for.
            connected = true;
        }

        @Override
        public OutputStream getOutputStream() {
            return output;
        }

        private HttpResponse<byte[]> response() throws IOException {
            if (response == null) {
                // A read timeout of 0, which HttpURLConnection treats as infinite, becomes 30 s
                // here, and it limits the wait for the response rather than each read.
                HttpRequest.Builder request = HttpRequest.newBuilder(target(url))
                        .timeout(Duration.ofMillis(Math.max(1, getReadTimeout() > 0 ? getReadTimeout() : 30000)))
                        .method(method, output.size() > 0 || doOutput
                                ? HttpRequest.BodyPublishers.ofByteArray(output.toByteArray())
                                : HttpRequest.BodyPublishers.noBody());
                for (Map.Entry<String, List<String>> header : getRequestProperties().entrySet()) {
                    if (header.getKey() != null) {
                        for (String value : header.getValue()) {
                            request.header(header.getKey(), value);
                        }
                    }
                }
                try {
                    response = HttpClient.newBuilder()
                            .connectTimeout(Duration.ofMillis(getConnectTimeout() > 0 ? getConnectTimeout() : 30000))
                            .build()
                            .send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
                connected = true;
            }
            return response;
        }

        @Override
        public int getResponseCode() throws IOException {
            return response().statusCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (response().statusCode() >= 400) {
                throw new IOException("HTTP " + response.statusCode());
            }
            return new ByteArrayInputStream(response.body());
        }

        @Override
        public InputStream getErrorStream() {
            return response != null && response.statusCode() >= 400 ? new ByteArrayInputStream(response.body()) : null;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
