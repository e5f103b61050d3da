/*
 * Opens links for the mod's pages and dialogs. open starts a VIEW intent for the url; a missing
 * context or url, or no app to open it, does nothing. canOpen tells whether an app can open a uri,
 * and extractUsername pulls a username out of scanned text.
 */
package links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import org.telegram.messenger.ApplicationLoader;

public abstract class LinkOpener {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /**
     * True when some app handles a VIEW intent for the uri. webOnly limits the answer to http and
     * https links; a null context uses the application's.
     */
    public static boolean canOpen(Uri uri, boolean webOnly, Context context) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) return false;
        String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        if (webOnly && !scheme.equals("http") && !scheme.equals("https")) return false;
        Context ctx = context != null ? context : ApplicationLoader.applicationContext;
        if (ctx == null) return false;
        return ctx.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, uri), 0) != null;
    }

    /**
     * Accepts "@name", a bare name, a t.me link and a tg://resolve?domain= link;
     * a username is 5 to 32 letters, digits or underscores starting with a letter. Anything else
     * gives null.
     */
    public static String extractUsername(String text) {
        if (text == null) return null;
        String trimmed = text.trim();
        String name = trimmed;
        if (trimmed.startsWith("@")) {
            name = trimmed.substring(1);
        } else if (trimmed.contains("/") || trimmed.contains(":")) {
            Uri uri = Uri.parse(trimmed.contains("://") || trimmed.startsWith("tg:") ? trimmed : "https://" + trimmed);
            String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : "";
            String host = uri.getHost() != null ? uri.getHost().toLowerCase(Locale.ROOT) : "";
            if (scheme.equals("tg")) {
                name = uri.isOpaque() ? Uri.parse("tg://" + uri.getSchemeSpecificPart()).getQueryParameter("domain")
                        : uri.getQueryParameter("domain");
            } else if (host.equals("t.me") || host.equals("www.t.me")) {
                List<String> segments = uri.getPathSegments();
                name = segments.isEmpty() ? null : segments.get(0);
            } else {
                return null;
            }
        }
        return name != null && name.matches("[A-Za-z][A-Za-z0-9_]{4,31}") ? name : null;
    }
}
