/*
 * Sends an unavailable status to Unity when it is posted from onAdClose.
 */
package app.ads.reward

object AdStatusRunnable : Runnable {
    override fun run() {
        AdManager.sendStatusToUnity(false)
    }
}
