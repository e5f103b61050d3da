/* Stand-in for the messenger's task that hands the measured web cache sizes to its settings page (kind 3). */
package tasks;

import org.telegram.ui.web.WebCacheManager;

public class DispatchTask implements Runnable {
    public final WebCacheManager manager;
    public final long first;
    public final long second;
    public final int kind;

    public DispatchTask(WebCacheManager manager, long first, long second, int kind) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.cacheSize = first;
        manager.cookieSize = second;
    }

}
