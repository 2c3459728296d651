package sdk.core.common.util;

/** The ad SDK's debug switch. */
public class DebugFlags {

    /**
     * Static and mutable, so this one switch is shared by the whole process.
     */
    public static boolean debug;
}
