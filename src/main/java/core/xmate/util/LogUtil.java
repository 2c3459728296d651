package core.xmate.util;

/** The database layer's log switch. */
public class LogUtil {

    /**
     * A plain static field, read and written with no synchronization.
     */
    public static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }
}
