/*
 * Consumes a billing purchase through the shared billing client and reports the outcome. consume
 * copies the token into new ConsumeParams and builds one response listener. That listener runs
 * directly when the client is not ready or when the timed call returns null; otherwise it is
 * handed to that call. On success it uploads a statistics record in the background, notifies
 * Unity, and sends an af_purchase event to AppsFlyer priced from the matching cached SkuDetails.
 * On failure it notifies Unity only for purchases that were not pending.
 */
package app.billing

import com.appsflyer.AppsFlyerLib
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import d.b.a.a.BillingClientImpl
import d.b.a.a.ConsumeParams
import d.b.a.a.ConsumeResponseListener
import d.b.a.a.Purchase
import d.b.a.a.SkuDetails
import d.b.a.a.b0
import d.b.a.a.c0
import d.b.a.a.v
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * pending decides how the outcome reaches Unity: pending purchases get resetPayInfo on success and
 * nothing on failure, others get a 102 response string.
 */
class ConsumePurchaseCoroutine(private val consumeParams: ConsumeParams.Builder, private val purchase: Purchase, private val pending: Boolean) {

    fun consume() {
        val billingClient = BillingManager.billingClient
        // Throws IllegalArgumentException before any client call when the builder has no token, so
        // the listener never runs in that case.
        require(consumeParams.a != null) { "Purchase token must be set" }
        val params = ConsumeParams()
        params.a = consumeParams.a
        // The not-ready path and the null-task path below both report through this listener, so
        // those failures reach Unity the same way as a failed consume.
        val listener = ConsumeResponseListener {
            result, _ ->
            var skuDetailTmp: SkuDetails? = null
            // Response code 0 means the consume succeeded
            if (result.a == 0) {
                // Handle the success of the consume operation.
                val sku = purchase.sku
                val orderid = purchase.orderId
                val app = GameApplication.getContext()
                // GlobalScope ties the upload to no lifecycle, and the listener goes on without
                // waiting for it.
                GlobalScope.launch {
                    StatisticsUploader(app, sku, "j005", "1", "1", orderid, "1").upload()
                }

                if (pending) {
                    UnityEventHandler.getInstance().resetPayInfo(purchase.sku)
                } else {
                    UnityEventHandler.getInstance().sendResponseToUnity("102:1")
                }

                val token = purchase.a
                if (!BillingManager.skuDetails.isNullOrEmpty()) {
                    // The first cached entry whose sku matches is used; if none matches or the
                    // cache is empty, no AppsFlyer event is sent.
                    for (skuDetail: SkuDetails in BillingManager.skuDetails!!) if (skuDetail.sku == purchase.sku) {
                        skuDetailTmp = skuDetail
                        break
                    }
                }
                skuDetailTmp?.apply {
                    val map = HashMap<String, Any>()
                    // Revenue is micros divided by one million as a Float, so 1990000 micros gives
                    // 1.99.
                    map.put("af_revenue", b.optLong("price_amount_micros") / 1000000.0f)
                    val currency = b.optLong("price_amount_micros")
                    map.put("af_content_type", "buy")
                    val sku = purchase.orderId
                    // The content id carries the order ID, not the SKU.
                    map.put("af_content_id", sku)
                    val sign = purchase.orderId
                    val currencyType = b.optString("price_currency_code")
                    map.put("af_currency", currencyType)
                    val des = b.optString("price_currency_code")
                    AppsFlyerLib.getInstance().trackEvent(GameApplication.getContext(), "af_purchase", map)
                }
            } else {
                if (!pending) {
                    UnityEventHandler.getInstance().sendResponseToUnity("102:0")
                }
            }
        }
        // The cast throws ClassCastException if BillingManager holds any other BillingClient
        // implementation.
        val clientImpl = billingClient as BillingClientImpl
        if (!clientImpl.isReady()) {
            // Client not connected: report the failure right away
            listener.onConsumeResponse(v.j, params.a)
        } else {
            // Run the consume call with a 30 s timeout; a null future means it could not be submitted
            var task = clientImpl.d(b0(clientImpl, params, listener), 30000, c0(listener, params))
            if (task == null) {
                listener.onConsumeResponse(clientImpl.c(), params.a)
            }
        }
    }
}
