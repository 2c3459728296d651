/*
 * Handles the bridge calls by passing them to billing, ad and event-handler singletons, while
 * quit, ad play and banner calls do nothing. A payment call reports the attempt in the background
 * and marks BillingManager busy. It then searches the cached SKU details for the product and
 * either launches the billing flow or sends "102:0" and clears the busy flag. A video call shows a
 * ready ad and schedules AdRetryRunnable after a 10000 ms delay. If no ad is ready, it checks
 * connectivity and either reloads with a loading dialog or reports failure. Shared state lives in
 * those objects plus gameStarted.
 */
package app.bridge

import android.content.Context
import android.net.ConnectivityManager

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.UnityPlayerActivity
import com.free.lucky.coinpusher.unityevent.UnityEventHandler

import app.ads.reward.AdManager
import app.ads.reward.AdDialogFragmentHolder
import app.ads.reward.AdRetryRunnable
import app.statistic.StatisticReporter
import app.billing.BillingManager
import app.billing.StatisticsUploader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnityGameBridge : BridgeContract {
  override fun EnterGameBridge() {
    gameStarted = true
    UnityEventHandler.getInstance().openUnityLog(false)
    UnityEventHandler.getInstance().setUseNetTime(true)
  }

  override fun QuitGameBridge() {
  }

  override fun PayBridge(productId: String) {
    val billingManager = BillingManager
    // This non-null assertion runs before the busy check, so a missing activity throws before
    // anything is reported.
    val activity = UnityPlayerActivity.instance!!
    // A purchase already in progress makes the call do nothing, so repeated calls do not start a
    // second billing flow.
    if (billingManager.purchaseInProgress) {
      return
    } else {
      // Report the purchase attempt in the background.
      val context = GameApplication.getContext()
      GlobalScope.launch {
        StatisticsUploader(
          context,
          productId,
          "j005",
          "0",
          "1",
          "",
          "1").upload()
      }
    }

    // Set before the lookup; only the not-found branch below clears it.
    billingManager.purchaseInProgress = true
    var skuDetails: SkuDetails? = null
    val skuDetailsList = billingManager.skuDetails
    // Linear search by SKU string; a null or empty list leaves skuDetails null and takes the
    // failure branch.
    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
      for (skuDetailsItem in skuDetailsList) {
        if (skuDetailsItem.sku == productId) {
          skuDetails = skuDetailsItem
          break
        }
      }
    }
    if (skuDetails == null) {
      billingManager.purchaseInProgress = false
      UnityEventHandler.getInstance().sendResponseToUnity("102:0")
    } else {
      val billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        .build()
      billingManager.billingClient.launchBillingFlow(activity, billingParams)
    }
  }

  override fun PlayAdsBridge(adType: Int, entrance: String) {
  }

  override fun WatchVideoBridge() {
    val adModule = AdManager.adController
    // Without an ad controller the failure status is sent at once.
    if (adModule == null) {
      AdManager.sendStatusToUnity(false)
      return
    }
    if (adModule.isReady()) {
      if (adModule.showAd()) {
        AdManager.adIdle = false
        // The runnable is created once and reused, and each successful show posts it again.
        AdManager.pendingReload = true
        if (AdManager.timeoutRunnable == null) {
          AdManager.timeoutRunnable = AdRetryRunnable
        }
        AdManager.mainHandler.postDelayed(AdManager.timeoutRunnable!!, 10000)
      } else {
        // A failed show is logged, reported as a failure and followed by a fresh ad request.
        StatisticReporter.report("coinPusher_adshow_faild", "", "rewardvideo", "", "")
        AdManager.sendStatusToUnity(false)
        AdManager.refreshAd()
      }
    } else {
      val context: Context? = AdManager.activity
      // A missing activity or any exception while querying connectivity counts as offline.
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
        AdManager.refreshAd()
        try {
          // Avoids stacking a second loading dialog; exceptions from showing it are swallowed.
          if (AdDialogFragmentHolder.isAdded || AdDialogFragmentHolder.isVisible) {
            return
          }
          AdDialogFragmentHolder.show(AdManager.activity!!.supportFragmentManager, "LoadingAdDialogFragment")
        } catch (e: Exception) {
        }
      } else {
        AdManager.sendStatusToUnity(false)
      }
    }
  }

  override fun SetBannerActiveBridge(active: Boolean) {
  }

  companion object {
    /**
     * Exposed to Java as a plain static field.
     */
    @JvmField
    var gameStarted = false
  }
}
