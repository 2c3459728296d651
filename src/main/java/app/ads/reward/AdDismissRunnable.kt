/*
 * Runs the posted dismiss path. It tells Unity no ad is available, clears AdManager's busy and
 * pending-reload flags, then pays the reward.
 */
package app.ads.reward

import app.ads.reward.AdManager.adIdle
import app.ads.reward.AdManager.grantReward
import app.ads.reward.AdManager.pendingReload
import app.ads.reward.AdManager.sendStatusToUnity

object AdDismissRunnable : Runnable {
    override fun run() {
        sendStatusToUnity(false)
        adIdle = true
        pendingReload = false
        grantReward()
    }
}
