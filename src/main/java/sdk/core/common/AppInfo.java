package sdk.core.common;

import android.content.Context;

/** The app as the ad SDK knows it. */
public class AppInfo {

    public static Context context;
}
