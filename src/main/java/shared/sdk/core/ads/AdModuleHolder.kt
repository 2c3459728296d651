package shared.sdk.core.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.reward.RewardedVideoAd
import lib.sdk.ad.module.AdModuleManager

/**
 * The rewarded-video module of the game's ad position: it loads and shows the network's ad
 * through AdModuleManager and tells its listener what the ad does.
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
    var rewardListener: lib.sdk.ad.reward.VirtualRewardManager.Listener? = null
    val handler = Handler(Looper.getMainLooper())
    var admobRewardedVideoAd: RewardedVideoAd? = null
    var facebookRewardedVideoAd: com.facebook.ads.RewardedVideoAd? = null
    val position = POSITION

    init {
        initialized = true
    }

    fun loadAd() {
        AdModuleManager.getInstance().load(this)
    }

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
