/* Stand-in for the messenger's log file: writes to the Android log. */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    public static void e(Throwable e) {
        Log.e("FileLog", String.valueOf(e.getMessage()), e);
    }
}
