package lib.app.game.main.setup

import ad.abtest.config.AbTestLoader
import android.app.Activity
import app.billing.BillingManager

object SetupHelper {
    /** What the game screen starts: the connection to Play's billing and the A/B config request. */
    @JvmStatic
    fun setup(activity: Activity) {
        // Uses the application context, so the billing connection does not hold on to the
        // activity.
        BillingManager.startConnection(activity.applicationContext)
        AbTestLoader.requestAbTest(AbTestLoader.instance, null, 0)
    }
}
