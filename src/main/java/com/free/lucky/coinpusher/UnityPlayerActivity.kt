/*
 * Hosts the Unity game view in a full-screen activity and passes input, configuration, focus,
 * memory and lifecycle events on to the UnityPlayer. onCreate builds the player first and
 * publishes the activity in the static instance. It then records or requests the time, starts
 * AppLovin, sets up the shared AdManager and AdModuleHolder once, installs remote-config defaults
 * and starts a fetch, and registers a UnityGameBridge observer. onPause and onResume pause and
 * resume the ad SDKs, hide and re-show a visible ad dialog, and reschedule an ad retry. onDestroy
 * tears down the holder's ads and module, unregisters the observer, destroys the player and ends
 * the process.
 */
package com.free.lucky.coinpusher

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.toolbox.JsonObjectRequest
import com.applovin.sdk.AppLovinSdk
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.unity3d.player.UnityPlayer
import d.i.d.u.n.k
import app.setup.TimeErrorListener
import app.setup.ConfigFetchListener
import app.setup.CurrentTimeListener
import app.ads.reward.AdDialogFragmentHolder
import app.ads.reward.AdManager
import app.ads.reward.AdEventListener
import app.ads.reward.AdRetryRunnable
import lib.app.game.main.setup.SetupHelper
import app.bridge.UnityGameBridge
import shared.sdk.core.ads.AdModuleHolder
import lib.sdk.ad.module.AdModuleManager
import lib.sdk.ad.module.impl.DefaultModuleLoader
import lib.sdk.ad.reward.VirtualRewardManager
import lib.recall.sdk.notification.NotificationMessageController
import lib.recall.sdk.util.AppUtils2
import lib.track.core.event.recall.util.RecallLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class UnityPlayerActivity() : AppCompatActivity() {

    /**
     * Assigned in onCreate, which Android calls before the other overrides here, so they can use
     * it without a null check.
     */
    lateinit var mUnityPlayer: UnityPlayer

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_MULTIPLE key events go straight to Unity here; other keys take normal
        // dispatch and reach Unity through onKeyDown and onKeyUp.
        return if (event.action == KeyEvent.ACTION_MULTIPLE) mUnityPlayer.injectEvent(event)
        else super.dispatchKeyEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer.configurationChanged(newConfig)
    }

    override fun onCreate(bundle: Bundle?) {
        // Android rejects requestWindowFeature once content has been set, so it must come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        // Makes sure the "unity" extra is present, as an empty string when the launching intent
        // had none.
        intent.putExtra("unity", intent.getStringExtra("unity") ?: "")
        mUnityPlayer = UnityPlayer(this)
        setContentView(mUnityPlayer)
        mUnityPlayer.requestFocus()
        // instance is set only after mUnityPlayer exists, so code that reaches the activity
        // through it finds a built player.
        instance = this

        // If AppUtils2 reports the config as loaded, the local clock is recorded; otherwise a JSON
        // request to the console_url resource is queued, and its result goes to
        // CurrentTimeListener or TimeErrorListener.
        if (AppUtils2.isConfigLoaded()) {
            RecallLogger.recordTime(System.currentTimeMillis())
        } else {
            val request = JsonObjectRequest(getString(R.string.console_url), null, CurrentTimeListener, TimeErrorListener)
            NotificationMessageController.getInstance().getRequestQueue().add(request)
        }

        SetupHelper.setup(this)
        AppLovinSdk.getInstance(this).apply { setMediationProvider("max") }
        AppLovinSdk.initializeSdk(this)

        // one-time setup of the ad manager and its module holder
        if (!AdManager.initialized) {
            AdManager.activity = this
            // Double-checked locking: the outer test skips the lock in the common case, and the
            // inner test stops two threads from both building a holder. A holder that exists but
            // is not initialized is also replaced.
            if (AdModuleHolder.instance == null || !AdModuleHolder.initialized) {
                synchronized(AdModuleHolder::class.java) {
                    if (AdModuleHolder.instance == null || !AdModuleHolder.initialized) {
                        AdModuleHolder.instance = AdModuleHolder(this)
                    }
                }
            }
            val adModuleHolder = AdModuleHolder.instance
            AdManager.adController = adModuleHolder
            if (adModuleHolder != null) {
                adModuleHolder.adModule = AdEventListener()
            }
            AdManager.refreshAd()
            // The flag is set last, after refreshAd. onDestroy resets the holder but not this
            // flag, and the process then ends.
            AdManager.initialized = true
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val defaultValueMap = HashMap<String, Any>()
        defaultValueMap["CoinPusher_Normal_Prediction"] = "unknown"
        val defaultValueStringMap = HashMap<String, String>()
        // Each default is turned into a string: a ByteArray is decoded with the platform charset,
        // and any other value uses toString, so "unknown" stays "unknown".
        for ((key, value) in defaultValueMap) {
            if (value is ByteArray) {
                defaultValueStringMap[key] = String(value)
            } else {
                defaultValueStringMap[key] = value.toString()
            }
        }
        // default values are stored as a config container
        val defaultsContainer = try {
            val builder = d.i.d.u.n.f_2.b()
            builder.a = JSONObject(defaultValueStringMap as Map<*, *>)
            d.i.d.u.n.f_2(builder.a, builder.b, builder.c, builder.d_5)
        } catch (ignore: JSONException) {
            Tasks.forResult(null)
            null
        }
        if (defaultsContainer != null) {
            remoteConfig.f.e(defaultsContainer).onSuccessTask(d.i.d.u.d_2.a)
        }

        // The key and opcode go to ConfigFetchListener. It is added with this activity, so the
        // Tasks API drops the listener when the activity stops.
        val predictionKey = "CoinPusher_Normal_Prediction"
        val opcode = "firebase_p001"
        // fetch with a minimum interval of 24 hours
        val fetchHandler = remoteConfig.g
        fetchHandler.f.b()
            .continueWithTask(fetchHandler.c) { task -> k.b(fetchHandler, 86400000L, task) }
            .onSuccessTask(d.i.d.u.c_2.a)
            .addOnCompleteListener(this, ConfigFetchListener<Void>(this, remoteConfig, predictionKey, opcode))

        // 事件注册
        val unityEventHandler = UnityEventHandler.getInstance()
        // The observer is keyed by the simple class name, the same key onDestroy uses to
        // unregister it.
        unityEventHandler.registerObserver(UnityPlayerActivity::class.java.simpleName, UnityGameBridge())
    }

    override fun onDestroy() {
        val adModuleHolder = AdManager.adController
        if (adModuleHolder != null) {
            // unregister the reward listener of the module holder
            val rewardManager = VirtualRewardManager.getInstance(adModuleHolder.activity)
            val rewardListener = adModuleHolder.rewardListener
            if (!TextUtils.isEmpty("reward_virtual_id") && rewardManager.listeners != null && rewardListener != null) {
                // The holder's listener is taken out of the list under this composite key, and an
                // emptied list is dropped from the map.
                val key = "772" + VirtualRewardManager.keySegment + "reward_virtual_id"
                if (rewardManager.listeners.containsKey(key)) {
                    val list = rewardManager.listeners[key]!!
                    list.remove(rewardListener)
                    if (list.size == 0) {
                        rewardManager.listeners.remove(key)
                    }
                }
            }
            // Queued holder messages are cleared before the ads are destroyed, so no pending
            // callback runs against a destroyed ad.
            adModuleHolder.handler.removeCallbacksAndMessages(null)
            val admobRewardedVideoAd = adModuleHolder.admobRewardedVideoAd
            if (admobRewardedVideoAd != null) {
                admobRewardedVideoAd.destroy(adModuleHolder.activity)
            }
            val facebookRewardedVideoAd = adModuleHolder.facebookRewardedVideoAd
            if (facebookRewardedVideoAd != null) {
                facebookRewardedVideoAd.destroy()
                adModuleHolder.facebookRewardedVideoAd = null
            }
            // release the ad module at this position
            val moduleManager = AdModuleManager.getInstance()
            val position = adModuleHolder.position
            // The module is taken out of the cache before it is released, so later lookups for
            // this position no longer find it. Loading is cancelled by module id and then by
            // position.
            val module = moduleManager.moduleCache.modules.remove(position)
            if (module != null) {
                (module.loader as DefaultModuleLoader).cancel(module.config.moduleId)
                module.handler.removeCallbacksAndMessages(null)
                module.release()
                module.callbacks.clear()
            }
            (moduleManager.loader as DefaultModuleLoader).cancel(position)
            if (AdModuleManager.debug) {
                String.format("[position:%d] destroyModule", position)
            }
            // Clearing both fields makes the check in onCreate build a new holder.
            AdModuleHolder.instance = null
            AdModuleHolder.initialized = false
        }
        UnityEventHandler.getInstance().unRegisterObserver(UnityPlayerActivity::class.java.simpleName)
        mUnityPlayer.destroy()
        super.onDestroy()
        // Ending the process after super.onDestroy discards all static state, including
        // AdManager's flags and instance.
        Process.killProcess(Process.myPid())
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // All touch, generic-motion and key events go to Unity, and its injectEvent result is
        // returned as the handled flag.
        return mUnityPlayer.injectEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer.lowMemory()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent comes first so that getIntent returns the new intent while Unity handles it.
        setIntent(intent)
        mUnityPlayer.newIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        val adModuleHolder = AdManager.adController
        if (adModuleHolder != null) {
            adModuleHolder.admobRewardedVideoAd?.pause(adModuleHolder.activity)
            IronSource.onPause(adModuleHolder.activity)
        }
        // a visible ad dialog is dismissed and shown again on resume
        if (AdDialogFragmentHolder.isAdded && AdDialogFragmentHolder.isVisible) {
            AdManager.paused = true
            AdDialogFragmentHolder.dismissAllowingStateLoss()
        }
        super.onPause()
        mUnityPlayer.pause()
    }

    override fun onResume() {
        val adModuleHolder = AdManager.adController
        if (adModuleHolder != null) {
            adModuleHolder.admobRewardedVideoAd?.resume(adModuleHolder.activity)
            IronSource.onResume(adModuleHolder.activity)
        }
        if (AdManager.retryRunnable == null) {
            AdManager.retryRunnable = AdRetryRunnable
        }
        // The retry is removed before it is posted, so at most one is pending, and each resume
        // restarts its 10000 ms (10 s) delay.
        AdManager.mainHandler.removeCallbacks(AdManager.retryRunnable!!)
        AdManager.mainHandler.postDelayed(AdManager.retryRunnable!!, 10000L)
        if (AdManager.paused) {
            AdManager.showAdDialog(false)
            AdManager.paused = false
        }
        super.onResume()
        mUnityPlayer.resume()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to Unity; every other level goes only to
        // super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mUnityPlayer.windowFocusChanged(hasFocus)
    }

    companion object {
        @JvmField
        var instance: UnityPlayerActivity? = null
    }

}
