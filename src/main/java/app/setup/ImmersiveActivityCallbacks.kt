/*
 * Implements Application.ActivityLifecycleCallbacks. Only the start, stop, create and resume
 * callbacks do any work. Start and stop keep a running count. Create and resume apply the same
 * system UI flags to DalneTroActivity instances, because the system can clear those flags while an
 * activity is away, so they are set again on every resume.
 */
package app.setup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity

/**
 * Keeps DalneTro activities in sticky immersive full screen and counts started activities.
 */
class ImmersiveActivityCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Counts starts minus stops. For example, A starts (1), B starts (2) and A stops (1). A value
     * above zero means some activity is started. The field has no locking, so it relies on
     * lifecycle callbacks arriving on the main thread.
     */
    var startedCount = 0

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }


    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (activity) {
            is DalneTroActivity -> {
                // A null window or decor view skips the update without throwing.
                val decorView = activity.window?.decorView
                decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        when (activity) {
            is DalneTroActivity -> {
                val decorView = activity.window?.decorView
                decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }
}
