package lib.recall.sdk.util;

/**
 * The recall SDK's switches: its debug mode, and whether this process has the server's recall
 * config yet.
 */
public class AppUtils2 {

    public static boolean debug;

    /** The recall SDK's log switch, the other way round. */
    public static boolean logDisabled = true;

    /** Where the recall SDK's logs go when logging is on. */
    public static String logDirPath = "recall_logs";

    /** Set by ConfigResponseListener once the recall config is stored. */
    public static boolean configLoaded;

    /**
     * Per process and false at start, so a new process waits for a fresh config even when stored
     * values remain.
     */
    public static boolean isConfigLoaded() {
        return configLoaded;
    }
}
