/* Stand-in for the messenger's web file download task. */
package org.telegram.ui.web;

public class HttpGetFileTask {
    public boolean finished;

    public static void finish(HttpGetFileTask task) {
        task.finished = true;
    }

}
