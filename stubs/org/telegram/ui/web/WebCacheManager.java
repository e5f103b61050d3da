/* Stand-in for the messenger's web cache settings page: the sizes it shows, and the folder size helper. */
package org.telegram.ui.web;

import java.io.File;

public class WebCacheManager {
    public long cacheSize;
    public long cookieSize;

    /** Bytes of the files under folder: all of them (null), only the cookie files (true) or the others (false). */
    public static long getFolderSize(File folder, Boolean cookies) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null) return 0;
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f, cookies);
            } else if (cookies == null || cookies == f.getName().startsWith("Cookies")) {
                size += f.length();
            }
        }
        return size;
    }
}
