package sdk.core.common;

import android.content.Context;

import modules.marketing.appinfo.AppInfoConfig;
import modules.marketing.appinfo.manager.AppInfoManager;

/** The app as the SDKs know it: its context, and the config that its info is reported with. */
public class AppInfo {

    public static Context context;
    public static AppInfoConfig config;
    public static boolean initialized;

    /** Keeps the config and reports the app's info. */
    public static void init(Context context, AppInfoConfig config) {
        // Only the application context is kept, so no activity is held.
        AppInfo.context = context.getApplicationContext();
        AppInfo.config = config;
        // Set before the report, which start() only queues and which finishes later.
        initialized = true;
        // Each call reports again.
        AppInfoManager.get(AppInfo.context).start();
    }
}
