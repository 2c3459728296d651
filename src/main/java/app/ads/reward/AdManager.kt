/*
 * Holds, as a singleton, the shared state and helpers of the rewarded-ad flow, used by the
 * listener, the runnables and the dialog. It keeps the ad module, the host activity and the flags
 * those classes flip. It also sends status lines to Unity, asks the module for a new ad and pays
 * out the reward.
 */
package app.ads.reward

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import shared.sdk.core.abtest.ABTestManager
import shared.sdk.core.ads.AdModuleHolder
import shared.sdk.core.service.ServiceManager
import shared.sdk.core.service.reward.RewardHandler

/**
 * 视屏广告的管理
 * 广告模块管理
 */
object AdManager {
    var requestingAd = false
    var activity: AppCompatActivity? = null
    var adController : AdModuleHolder? = null
    var pendingReload = false
    var retryCount = 0
    var paused = false
    val mainHandler = Handler(Looper.getMainLooper())
    var adIdle = true //是否可以播放广告
    var timeoutRunnable: Runnable? = null
    /** Whether the game screen has set the ads up. */
    var initialized = false
    var retryRunnable: Runnable? = null


    /**
     * 给于奖励
     */
    fun grantReward() {
        // The reward id is read from the A/B test config under this key and parsed as an int. A
        // non-numeric value makes parseInt throw NumberFormatException.
        val rewardId : String = ABTestManager.getInstance(activity).getString(772, "reward_virtual_id")
        val virtualId = Integer.parseInt(rewardId)
        (ServiceManager.getInstance().handler as RewardHandler).giveReward(virtualId)
    }





    fun sendStatusToUnity(result: Boolean) {
        // The status is sent as "103:1" or "103:0".
        UnityEventHandler.getInstance().sendResponseToUnity("103:" + (if (result) 1 else 0))
    }


    /** Shows the loading dialog again; with reload, the ad is asked for again first. */
    fun showAdDialog(reload: Boolean) {
        if (reload) {
            refreshAd()
        }
        val activity = activity ?: return
        // The fragment is a single shared instance, so it is shown only when it is not already
        // added.
        if (!AdDialogFragmentHolder.isAdded) {
            AdDialogFragmentHolder.show(activity.supportFragmentManager, "LoadingAdDialogFragment")
        }
    }

     /**
     * 广告刷新
     */
    fun refreshAd() {
        adController?.loadAd()
    }
}
