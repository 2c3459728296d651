package lib.common.util;

/**
 * The SDK's log switch and the tag its lines carry.
 */
public class LogConfig {
    /**
     * The tag starts empty and logging starts off until the host sets them.
     */
    public static String tag = "";
    public static boolean enabled;
}
