/*
 * Reflective handles into the framework's activity thread that ActivityActionTask uses to recreate
 * an activity on API 26 and 27. Each handle is null where the platform does not have it; the main
 * thread handler is always set.
 */
package app.promo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    /** The activity's main thread (the client that relaunches it). */
    public static final Field clientField = findField("mMainThread");
    /** The activity's token. */
    public static final Field tokenField = findField("mToken");
    /** The thread's stop method with a reason argument. */
    public static final Method stopWithReasonMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** The thread's stop method without a reason argument. */
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    /** The thread's relaunch request; only looked up on API 26 and 27. */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private ActivityRecreator() {}

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... types) {
        if (activityThreadClass == null) return null;
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
