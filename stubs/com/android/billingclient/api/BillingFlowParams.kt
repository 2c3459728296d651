/* Stand-in for Google Play Billing's public BillingFlowParams and SkuDetails
 * (com.android.billingclient.api); the classes are those of d.b.a.a. */
package com.android.billingclient.api

typealias SkuDetails = d.b.a.a.k

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(details: SkuDetails) = apply { skuDetails = details }

        fun build() = BillingFlowParams(skuDetails ?: throw IllegalArgumentException("SkuDetails must be set"))
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
