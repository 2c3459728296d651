/*
 * Reacts to callbacks from the ad module by setting AdManager's shared flags, cancelling its
 * queued runnables and sending status to Unity. adIdle marks that no ad is playing, and
 * pendingReload marks an ad that was started from the loading dialog. The callbacks flip these
 * flags so each status is sent once per ad. A failed load is retried through refreshAd while the
 * network is up. A load that finishes while the loading dialog is visible closes the dialog and
 * shows the ad.
 */
package app.ads.reward

import android.content.Context
import android.net.ConnectivityManager
import app.ads.reward.AdManager.activity
import app.ads.reward.AdManager.adController
import app.ads.reward.AdManager.adIdle
import app.ads.reward.AdManager.grantReward
import app.ads.reward.AdManager.mainHandler
import app.ads.reward.AdManager.pendingReload
import app.ads.reward.AdManager.refreshAd
import app.ads.reward.AdManager.retryCount
import app.ads.reward.AdManager.retryRunnable
import app.ads.reward.AdManager.sendStatusToUnity
import app.ads.reward.AdManager.timeoutRunnable
import shared.sdk.core.ads.AdModuleHolder

class AdEventListener : AdModuleHolder.Listener {
    /***
     * 广告可用，可以进行播放
     */
    override fun onAdAvailable() {
        pendingReload = false
        // The true status is sent only when the state was busy, so repeated availability callbacks
        // do not resend it.
        if (!adIdle) {
            sendStatusToUnity(true) // 更新状态:允许
            adIdle = true
        }
    }

    /***
     * 广告初始化失败
     */
    override fun onAdLoadFailed() {
        // retryCount counts failures since the last onAdLoaded. From the tenth failure on, for
        // example when the count goes from 9 to 10, nothing is retried and nothing is sent.
        retryCount++
        if (retryCount < 10) {
            if (!adController!!.isReady()) {
                // The network counts as down when there is no activity or when the connectivity
                // lookup throws.
                val netAvailable = (activity != null) && try {
                    val cm =
                        activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = cm.activeNetworkInfo
                    info != null && info.isConnected
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                // 网络可用时重新加载广告
                if (netAvailable) {
                    refreshAd()
                    return
                }
            }
            // Reached when the ad is ready or the network is down, so Unity is told no ad is
            // available.
            sendStatusToUnity(false)
        }
    }

    /***
     * 广告播放结束，可以给奖励
     */
    override fun onAdCompleted() {
        // Completion cancels the pending timeout, so its fallback cannot also run for this ad.
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable!!)
        }
        pendingReload = false
        adIdle = true
        sendStatusToUnity(false)
        grantReward()
    }

    /***
     * 广告播放开始
     */
    override fun onAdStarted() {
        adIdle = false
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable!!)
        }
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable!!)
        }
    }

    /**
     * 广告装载结束
     * @param isAvailable
     */
    override fun onAdLoaded(isAvailable: Boolean) {

        //广告装载结束
        retryCount = 0
        // Playback is triggered only by a load that finishes while the loading dialog is shown.
        // Otherwise the ad just stays loaded.
        if (AdDialogFragmentHolder.isAdded && AdDialogFragmentHolder.isVisible) {
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable!!)
            }
            AdDialogFragmentHolder.dismissAllowingStateLoss()
            adController!!.showAd()
            // The ad is now marked as started from the dialog and busy. onAdCompleted or onAdClose
            // clear this state.
            pendingReload = true
            adIdle = false
        }
    }

    /***
     * 广告关闭
     */
    override fun onAdClose() {
        // Starts loading the next ad as soon as this one closes, if none is ready.
        if (!adController!!.isReady()) {
            refreshAd()
        }
        if (!adIdle) {
            mainHandler.post(AdStatusRunnable)
            adIdle = true
        }
        // A pendingReload that is still set means onAdCompleted did not run for an ad shown from
        // the dialog, so Unity is told no ad is available.
        if (pendingReload) {
            sendStatusToUnity(false)
            adIdle = true
        }
        pendingReload = false
    }

    override fun onAdClicked() {
    }
}
