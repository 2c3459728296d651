/* Stand-in for Play Billing's internal logger (com.google.android.gms.internal.play_billing.zza):
 * zza logs information, zzb warnings. */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zza {
    public static void zza(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }
}
