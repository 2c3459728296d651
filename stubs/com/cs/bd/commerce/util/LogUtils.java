/* Stand-in for the maker's commerce utilities (com.cs.bd.commerce.util.LogUtils): the log switch. */
package com.cs.bd.commerce.util;

public class LogUtils {
    private static boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
