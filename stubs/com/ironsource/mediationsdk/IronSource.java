/* Stand-in for IronSource's mediation SDK (com.ironsource.mediationsdk.IronSource): it follows the
 * activity it is told about. */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static Activity resumedActivity;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
