/* Stand-in for SafeDK's call logger (com.safedk.android.utils.Logger): it logs what it is given. */
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
