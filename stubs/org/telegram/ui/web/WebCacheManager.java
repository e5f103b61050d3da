/* Stand-in for the messenger's web cache settings page. */
package org.telegram.ui.web;

import java.io.File;

public class WebCacheManager {
    public static long getFolderSize(File folder, Boolean cookies) {
        return 0L;
    }
}
