/*
 * Static helpers for images and network data. loadCachedImage serves a per-chat ImageBuffer from
 * two shared concurrent maps, one holding the buffer and one its timestamp. When the entry is
 * missing or stale, it posts a background task instead. The other methods stand alone: hex colour
 * parsing, a blocking HTTP call that returns the body or null, and shrinking a picked image into
 * Base64 JPEG text.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import tasks.TaskRunnable;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;

public abstract class MediaCache {

    public static final ConcurrentHashMap<Long, ImageBuffer> bitmapCache = new ConcurrentHashMap<>();
    /**
     * Keyed by chat id like bitmapCache; an entry counts as fresh only when both maps hold the id.
     */
    public static final ConcurrentHashMap<Long, Long> timestampCache = new ConcurrentHashMap<>();

    public static void loadCachedImage(long chatId, ResultCallback callback) {
        // Non-positive ids answer null at once, on the calling thread, without touching the
        // caches.
        if (chatId <= 0) { callback.onResult(null); return; }

        Long ts = timestampCache.get(chatId);
        ImageBuffer cached = bitmapCache.get(chatId);

        // cached entries stay valid for five minutes
        if (cached != null && ts != null && (System.currentTimeMillis() - ts < 5 * 60 * 1000L)) {
            callback.onResult(cached);
            return;
        }
        // Missing or stale entries go to a task on the global queue, together with the old buffer
        // (possibly null), the id and the callback.
        Utilities.globalQueue.postRunnable(new TaskRunnable(cached, chatId, callback, 23));
    }


    public static int parseColor(String value) {
        try {
            String hex = value.trim().replace("#", "");
            // Six digits get an opaque alpha byte: "#336699" becomes "FF336699", which is parsed
            // as a long and cast to the negative int 0xFF336699. Eight digits keep their own
            // alpha. Unparseable text or null returns 0.
            if (hex.length() == 6) hex = "FF" + hex;
            return (int) Long.parseLong(hex, 16);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static byte[] sendHttpRequest(String method, String url, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(12_000);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = connection.getOutputStream()) { os.write(body); }
            }
            int code = connection.getResponseCode();
            // Any non-2xx status, and any exception including timeouts, yields null, so callers
            // cannot tell these failures apart.
            if (code < 200 || code >= 300) { connection.disconnect(); return null; }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buf)) >= 0) out.write(buf, 0, n);
            }
            connection.disconnect();
            return out.toByteArray();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String encodeImageToBase64(Uri uri) {
        try {
            InputStream is =  ApplicationLoader.applicationContext .getContentResolver().openInputStream(uri);
            if (is == null) return null;
            try {
                Bitmap src = BitmapFactory.decodeStream(is);
                if (src == null) return null;

                int targetWidth = 900;
                Bitmap scaled = src;
                if (src.getWidth() > targetWidth) {
                    // Keeps the aspect ratio using integer maths: 1800x1200 becomes 900x600, and
                    // the height never drops below 1. Images 900 wide or narrower are not scaled.
                    int targetHeight = Math.max(1, src.getHeight() * targetWidth / src.getWidth());
                    scaled = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 76, baos);
                // A scaled copy exists only when it differs from src, so it is recycled
                // separately; both bitmaps are freed before the bytes are encoded.
                if (scaled != src) scaled.recycle();
                src.recycle();

                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            } finally {
                is.close();
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
