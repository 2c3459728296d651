/*
 * Stand-in for the Play Store's billing service, the one the billing client binds
 * ("com.android.vending.billing.InAppBillingService.BIND" in com.android.vending); the host installs
 * it. Its catalogue is catalogue.json beside it. It answers unpaid: a purchase ends as not bought
 * (user cancelled) unless a test sets paid. It keeps no signing key: what it sells carries a
 * signature of the right length that no key made, so no purchase from it verifies.
 */
package com.android.vending.billing

import android.os.Binder
import android.os.Bundle
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.util.Random
import java.util.UUID

class InAppBillingService : Binder() {
    private val catalogue: JSONArray =
        JSONArray(javaClass.getResourceAsStream("catalogue.json")!!.bufferedReader().readText())
    private val owned = mutableListOf<JSONObject>()
    var paid = false

    fun skuDetails(type: String, skus: List<String>): List<String> =
        (0 until catalogue.length()).map { catalogue.getJSONObject(it) }
            .filter { it.optString("type") == type && it.optString("productId") in skus }
            .map { it.toString() }

    /** Each owned purchase not yet consumed, as its JSON and signature. */
    fun purchases(type: String): List<Pair<String, String>> = synchronized(owned) {
        owned.filter { it.optString("type") == type }.map { it.toString() to unsigned() }
    }

    /** The outcome of the purchase flow for one sku, as the PURCHASES_UPDATED extras. */
    fun buy(sku: String): Bundle {
        // Only inapp products are looked up, so a subs sku always gives 4 here, though Play also
        // sells subscriptions.
        val product = skuDetails("inapp", listOf(sku)).firstOrNull()
        if (product == null || !paid) {
            return Bundle().apply { putInt(RESPONSE_CODE, if (product == null) 4 else 1) }
        }
        val purchase = JSONObject()
            .put("orderId", "GPA." + UUID.randomUUID()).put("productId", sku).put("type", "inapp")
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", UUID.randomUUID().toString()).put("acknowledged", false)
        synchronized(owned) { owned.add(purchase) }
        return Bundle().apply {
            putInt(RESPONSE_CODE, 0)
            putString(PURCHASE_DATA, purchase.toString())
            putString(SIGNATURE, unsigned())
        }
    }

    /** 0 when the token was owned and is now consumed, 8 (not owned) otherwise. */
    fun consume(token: String?): Int = synchronized(owned) {
        if (owned.removeAll { it.optString("purchaseToken") == token }) 0 else 8
    }

    private fun unsigned(): String = Base64.encodeToString(ByteArray(256).also { Random().nextBytes(it) }, Base64.NO_WRAP)

    companion object {
        const val RESPONSE_CODE = "RESPONSE_CODE"
        const val PURCHASE_DATA = "INAPP_PURCHASE_DATA"
        const val SIGNATURE = "INAPP_DATA_SIGNATURE"
    }
}
