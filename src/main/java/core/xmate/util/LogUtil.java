package core.xmate.util;

import android.util.Log;

/**
 * The database layer's log, written only in debug.
 */
public class LogUtil {
    public static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("xmate", message);
        }
    }
}
