/*
 * Loads a rewarded video ad for a module through Google's RewardedVideoAd and forwards each of its
 * events to every holder in the module's callbacks. The module's ad object is created once and
 * reused. The module id is also the ad unit id passed to loadAd. After cancel(), the loaded and
 * failed events for that id are dropped until the next load() clears the mark, while the started,
 * completed and closed events are still forwarded.
 */
package lib.sdk.ad.module.impl

import android.content.Context
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import lib.sdk.ad.module.AdModuleManager

/** Loads a module's rewarded video from the network and hands its events to the module's holders. */
class DefaultModuleLoader {
    /**
     * Module ids whose pending load result should be ignored.
     */
    private val cancelled = HashSet<Int>()

    fun load(module: AdModuleManager.Module, context: Context) {
        val id = module.config.moduleId
        cancelled.remove(id)
        val ad = module.ad ?: RewardedVideoAd(context).also { module.ad = it }
        ad.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {
                if (id in cancelled) {
                    return
                }
                // Iterates a copy, so a holder may change the callbacks list during the loop.
                for (holder in module.callbacks.toList()) {
                    holder.admobRewardedVideoAd = ad
                    holder.adModule?.onAdLoaded(true)
                    holder.adModule?.onAdAvailable()
                }
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                if (id !in cancelled) module.callbacks.toList().forEach { it.adModule?.onAdLoadFailed() }
            }

            override fun onRewardedVideoStarted() = module.callbacks.toList().forEach { it.adModule?.onAdStarted() }

            override fun onRewardedVideoCompleted() = module.callbacks.toList().forEach { it.adModule?.onAdCompleted() }

            override fun onRewarded() {}

            override fun onRewardedVideoAdClosed() = module.callbacks.toList().forEach { it.adModule?.onAdClose() }
        })
        ad.loadAd(id.toString())
    }

    /** A load still running for the module is not handed on. */
    fun cancel(moduleId: Int) {
        cancelled.add(moduleId)
    }
}
