/*
 * Keeps one Module per ad position, made on the first load for that position and shared by every
 * AdModuleHolder there. load registers the holder with its module once and hands the module to the
 * shared DefaultModuleLoader along with the holder's activity. Each module's handler posts to the
 * main thread, and release detaches the rewarded-video listener and drops the ad.
 */
package lib.sdk.ad.module

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.reward.RewardedVideoAd
import lib.sdk.ad.module.impl.DefaultModuleLoader
import shared.sdk.core.ads.AdModuleHolder

/** The ad modules by position: each keeps its network ad and the holders that it tells. */
class AdModuleManager private constructor() {

    class ModuleConfig(val moduleId: Int)

    class Module(val config: ModuleConfig, val loader: DefaultModuleLoader) {
        val handler = Handler(Looper.getMainLooper())
        val callbacks: MutableCollection<AdModuleHolder> = ArrayList()
        var ad: RewardedVideoAd? = null

        fun release() {
            ad?.setRewardedVideoAdListener(null)
            ad = null
        }
    }

    class ModuleCache {
        val modules: MutableMap<Int, Module> = HashMap()
    }

    val moduleCache = ModuleCache()
    val loader = DefaultModuleLoader()

    fun load(holder: AdModuleHolder) {
        // The holder's position is also used as the module id.
        val module = moduleCache.modules.getOrPut(holder.position) { Module(ModuleConfig(holder.position), loader) }
        // The check stops a holder that loads again from being added, and told, twice.
        if (!module.callbacks.contains(holder)) {
            module.callbacks.add(holder)
        }
        loader.load(module, holder.activity)
    }

    companion object {
        @JvmField
        var debug = false

        private val instance = AdModuleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
