/*
 * Fixed settings for starting the buy-channel SDK, copied from a Builder. The Builder's
 * constructor takes the required values, and its chained setters take the optional switches, which
 * are off by default. Only processName can change after build().
 */
package modules.commerce.sdk.buychannel

/** What the buy-channel SDK is started with. */
class StartupConfig private constructor(builder: Builder) {
    val channelId = builder.channelId
    val functionId = builder.functionId
    val cid = builder.cid
    val listener = builder.listener
    val debug = builder.debug
    val channelData = builder.channelData
    val productName = builder.productName
    val enableAppsFlyer = builder.enableAppsFlyer
    val enableAdSdk = builder.enableAdSdk
    /**
     * Comes from the builder's enableTracking, under another name.
     */
    val trackConversion = builder.enableTracking
    /**
     * Comes from the builder's trackingKey; it is null unless setTrackingKey was called.
     */
    val debugKey = builder.trackingKey
    var processName: String? = null

    /** Told of the SDK's start; no member is required. */
    interface Listener

    /**
     * Each setter returns the builder, so calls can chain before build().
     */
    class Builder(internal val channelId: String, internal val functionId: Int, internal val cid: String,
                  internal val listener: Listener, internal val debug: Boolean, internal val channelData: String,
                  internal val productName: String) {
        internal var enableAppsFlyer = false
        internal var enableAdSdk = false
        internal var enableTracking = false
        internal var trackingKey: String? = null

        fun setEnableAppsFlyer(value: Boolean) = apply { enableAppsFlyer = value }
        fun setEnableAdSdk(value: Boolean) = apply { enableAdSdk = value }
        fun setEnableTracking(value: Boolean) = apply { enableTracking = value }
        fun setTrackingKey(value: String) = apply { trackingKey = value }
        fun build() = StartupConfig(this)
    }
}
