/* Stand-in for the maker's commerce utilities (com.cs.bd.commerce.util.Machine): the Android id. */
package com.cs.bd.commerce.util;

import android.content.Context;
import android.provider.Settings;

public class Machine {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
