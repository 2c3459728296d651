package app.bridge

import android.content.Context
import android.net.ConnectivityManager

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.UnityPlayerActivity
import com.free.lucky.coinpusher.unityevent.UnityEventHandler

import app.ads.AdManager
import app.ads.AdDialogFragmentHolder
import app.ads.AdModuleHolder
import app.stats.StatisticPreferences
import app.billing.BillingManager
import app.billing.PurchaseTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnityGameBridge : BridgeContract {
  override fun EnterGameBridge() {
    gameStarted = true
    UnityEventHandler.instance.openUnityLog(false)
    UnityEventHandler.instance.setUseNetTime(true)
  }

  override fun QuitGameBridge() {
  }

  override fun PayBridge(productId: String) {
    val billingManager = BillingManager
    val activity = UnityPlayerActivity.instance!!
    // A purchase already in progress makes this call a no-op, so a second tap cannot start a
    // parallel billing flow.
    if (billingManager.purchasing) {
      return
    } else {
      // Report the purchase attempt in the background.
      val context = GameApplication.getContext()
      GlobalScope.launch {
        PurchaseTask.launch(
          context,
          productId,
          "j005",
          "0",
          "1",
          "",
          "1")
      }
    }

    // Set before the lookup so repeated calls return early; every exit below must clear it or
    // reset it later, as the not-found branch does.
    billingManager.purchasing = true
    var skuDetails: SkuDetails? = null
    val skuDetailsList = billingManager.skuDetailsList
    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
      for (skuDetailsItem in skuDetailsList) {
        if (skuDetailsItem.sku == productId) {
          skuDetails = skuDetailsItem
          break
        }
      }
    }
    // An unknown or not yet loaded product reports "102:0" to Unity and releases the purchasing
    // flag.
    if (skuDetails == null) {
      billingManager.purchasing = false
      UnityEventHandler.instance.sendResponseToUnity("102:0")
    } else {
      val billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        .build()
      billingManager.billingClient.launchBillingFlow(activity, billingParams)
    }
  }

  override fun PlayAdsBridge(pos_id: Int, entrance: String) {
  }

  override fun WatchVideoBridge() {
    val adController = AdManager
    val adModule = adController.adModule
    if (adModule == null) {
      adController.notifyVideoResult(false)
      return
    }
    // Loaded and shown marks the video as playing with no reward yet; a failed show reports
    // failure and starts a fresh load.
    if (adModule.isLoaded()) {
      if (adController.adModule!!.show()) {
        adController.isShowingVideo = true
        adController.isRewarded = false
        // Run the delayed task ten seconds after the video starts.
        if (adController.delayedTask == null) {
          adController.delayedTask = AdModuleHolder
        }
        // Posts the shared task ten seconds after the video starts, creating it only once.
        adController.handler.postDelayed(adController.delayedTask, 10000)
      } else {
        StatisticPreferences.logEvent("coinPusher_adshow_faild", "", "rewardvideo", "", "")
        adController.notifyVideoResult(false)
        adController.loadVideoAd()
      }
    } else {
      // With no loaded ad, a connected network triggers a load and a loading dialog; otherwise
      // failure is reported at once.
      val context: Context? = AdManager.activity
      val isNetworkConnected = if (context != null) {
        try {
          val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
          activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (e: Exception) {
          e.printStackTrace()
          false
        }
      } else {
        false
      }

      if (isNetworkConnected) {
        adController.loadVideoAd()
        try {
          // Skips showing the dialog when it is already added or visible, so repeated taps do not
          // stack it.
          if (AdDialogFragmentHolder.loadingDialog.isAdded || AdDialogFragmentHolder.loadingDialog.isVisible) {
            return
          }
          AdDialogFragmentHolder.loadingDialog.show(AdManager.activity!!.supportFragmentManager, "LoadingAdDialogFragment")
        } catch (e: Exception) {
        }
      } else {
        adController.notifyVideoResult(false)
      }
    }
  }

  override fun SetBannerActiveBridge(active: Boolean) {
  }

  companion object {
    @JvmField
    var gameStarted = false
  }
}
