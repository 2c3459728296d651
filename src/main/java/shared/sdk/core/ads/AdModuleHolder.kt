package shared.sdk.core.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.reward.RewardedVideoAd
import app.bridge.RewardFetcher
import lib.sdk.ad.module.AdModuleManager
import lib.sdk.ad.reward.VirtualRewardManager

/**
 * The rewarded-video module of the game's ad position: it loads and shows the network's ad
 * through AdModuleManager and tells its listener what the ad does. The virtual reward that a
 * watched ad earns (A/B config 772's reward_virtual_id) is claimed as that reward task of the
 * reward SDK.
 */
class AdModuleHolder(val activity: Activity) {

    interface Listener {
        fun onAdAvailable()
        fun onAdLoadFailed()
        fun onAdCompleted()
        fun onAdStarted()
        fun onAdLoaded(isAvailable: Boolean)
        fun onAdClose()
        fun onAdClicked()
    }

    /** The listener of the module. */
    var adModule: Listener? = null
    /**
     * Turns the Int id into a String for the reward fetch.
     */
    var rewardListener: VirtualRewardManager.Listener? =
        VirtualRewardManager.Listener { virtualId -> RewardFetcher.fetchRewards(virtualId.toString(), activity, false) }
    val handler = Handler(Looper.getMainLooper())
    var admobRewardedVideoAd: RewardedVideoAd? = null
    var facebookRewardedVideoAd: com.facebook.ads.RewardedVideoAd? = null
    val position = POSITION

    init {
        // Set on every construction; nothing here sets it back to false.
        initialized = true
        // This key must match the one RewardHandler dispatches with, or the listener gets nothing.
        VirtualRewardManager.getInstance(activity)
            .register("772" + VirtualRewardManager.keySegment + "reward_virtual_id", rewardListener)
    }

    fun loadAd() {
        AdModuleManager.getInstance().load(this)
    }

    /**
     * Readiness and showAd look only at admobRewardedVideoAd.
     */
    fun isReady(): Boolean = admobRewardedVideoAd?.isLoaded == true

    /** False when no ad is loaded. */
    fun showAd(): Boolean {
        val ad = admobRewardedVideoAd
        if (ad == null || !ad.isLoaded) {
            return false
        }
        ad.show()
        return true
    }

    companion object {
        const val POSITION = 1

        @JvmField
        var instance: AdModuleHolder? = null

        @JvmField
        var initialized = false
    }
}
