package lib.common.app;

import android.content.Context;

/**
 * The application context of the SDK's process.
 */
public class AppContext {
    /**
     * Null until assigned. AdHelper builds its presenter with it and compares against it.
     */
    public static Context context;
}
