/* Stand-in for the messenger's application: holds the application context (set by the start). */
package org.telegram.messenger;

import android.content.Context;

public class ApplicationLoader {
    public static volatile Context applicationContext;
}
