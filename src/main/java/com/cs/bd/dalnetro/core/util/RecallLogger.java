package com.cs.bd.dalnetro.core.util;

import android.util.Log;

import lib.common.util.LogConfig;

/**
 * The SDK's log: the parts of a message are joined; a Throwable as the last part is logged as
 * the cause. Debug and info lines are written only while LogConfig is enabled.
 */
public class RecallLogger {

    /** The name of the process the SDK runs in, once known. */
    public static String sProcessName;

    public static void log(String tag, Object... parts) {
        if (LogConfig.enabled) {
            write(Log.DEBUG, tag, parts);
        }
    }

    public static void info(String tag, Object... parts) {
        if (LogConfig.enabled) {
            write(Log.INFO, tag, parts);
        }
    }

    /**
     * Warnings and errors are written even while LogConfig is disabled.
     */
    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    private static void write(int priority, String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        Throwable cause = null;
        for (int i = 0; i < parts.length; i++) {
            // Only the last part is taken as the cause. A Throwable anywhere else is appended as
            // text, and a null part as "null".
            if (i == parts.length - 1 && parts[i] instanceof Throwable) {
                cause = (Throwable) parts[i];
            } else {
                message.append(parts[i]);
            }
        }
        if (cause != null) {
            message.append('\n').append(Log.getStackTraceString(cause));
        }
        // The tag written is LogConfig.tag followed by the caller's tag.
        Log.println(priority, LogConfig.tag + tag, message.toString());
    }
}
