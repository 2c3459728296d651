/*
 * Timed fallback for an ad shown from the dialog that is still marked busy. It tells Unity no ad
 * is available and resets both flags; otherwise it does nothing.
 */
package app.ads.reward

import app.ads.reward.AdManager.adIdle
import app.ads.reward.AdManager.pendingReload
import app.ads.reward.AdManager.sendStatusToUnity

object AdRetryRunnable : Runnable {
    override fun run() {
        if (pendingReload && !adIdle) {
            sendStatusToUnity(false)
            adIdle = true
            pendingReload = false
        }
    }
}
