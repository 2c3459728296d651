/*
 * Settings for the app-info report, built with chained Builder setters; unset values stay 0, false
 * or null. After build(), only channel and useFrom can still be changed.
 */
package modules.marketing.appinfo

/** What the app reports about itself and its install. */
class AppInfoConfig private constructor(builder: Builder) {
    val cid = builder.cid
    val productId = builder.productId
    /**
     * Writable so the channel can be updated once the buy channel is known; AppInfoManager sends
     * it as "channel".
     */
    var channel = builder.channel
    var useFrom = builder.useFrom
    val newUser = builder.newUser
    val installTime = builder.installTime
    val localMode = builder.localMode

    class Builder {
        internal var cid = 0
        internal var productId = 0
        internal var channel: String? = null
        internal var useFrom = 0
        internal var newUser = false
        internal var installTime = 0L
        internal var localMode = false

        fun setCid(value: Int) = apply { cid = value }
        fun setProductId(value: Int) = apply { productId = value }
        fun setChannel(value: String?) = apply { channel = value }
        fun setUseFrom(value: Int) = apply { useFrom = value }
        fun setNewUser(value: Boolean) = apply { newUser = value }
        fun setInstallTime(value: Long) = apply { installTime = value }
        fun setLocalMode(value: Boolean) = apply { localMode = value }
        fun build() = AppInfoConfig(this)
    }
}
