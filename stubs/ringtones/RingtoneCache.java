/* Stand-in for the messenger's saved ringtone cache of one account; it keeps its list in the app's preferences. */
package ringtones;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;

public class RingtoneCache {
    public static long cachedHash;
    public static long lastReload;

    public final int account;
    public final ArrayList<RingtoneEntry> entries = new ArrayList<>();
    public boolean loaded;
    public int nextOrder;

    public RingtoneCache(int account) {
        this.account = account;
    }

    public SharedPreferences getPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("ringtones_" + account, Context.MODE_PRIVATE);
    }

    public Boolean reported;

    public void notifyLoaded(boolean unchanged) {
        reported = unchanged;
    }


    public void refreshState() {
    }
}
