/*
 * Settings handed to the recall SDK, copied from a Builder with chained setters; unset values stay
 * 0, false or null. Only channel and useFrom can change after build().
 */
package modules.marketing.recall

/** What the app tells the recall SDK about itself, and the activity that a recall opens. */
class RecallConfig private constructor(builder: Builder) {
    val channelId = builder.channelId
    val productId = builder.productId
    /**
     * Comes from the builder's buyChannel.
     */
    var channel = builder.buyChannel
    /**
     * Comes from the builder's userFrom; the builder and the config spell this differently.
     */
    var useFrom = builder.userFrom
    val logEnable = builder.logEnable
    val newUser = builder.newUser
    val installTimestamp = builder.installTimestamp
    val dataChannel = builder.dataChannel
    val productName = builder.productName
    val className = builder.className

    /**
     * Each setter returns the builder, so calls can chain.
     */
    class Builder {
        internal var channelId = 0
        internal var productId = 0
        internal var buyChannel: String? = null
        internal var userFrom = 0
        internal var logEnable = false
        internal var newUser = false
        internal var installTimestamp = 0L
        internal var dataChannel: String? = null
        internal var productName: String? = null
        internal var className: String? = null

        fun setChannelId(value: Int) = apply { channelId = value }
        fun setProductId(value: Int) = apply { productId = value }
        fun setBuyChannel(value: String?) = apply { buyChannel = value }
        fun setUserFrom(value: Int) = apply { userFrom = value }
        fun setLogEnable(value: Boolean) = apply { logEnable = value }
        fun setNewUser(value: Boolean) = apply { newUser = value }
        fun setInstallTimestamp(value: Long) = apply { installTimestamp = value }
        fun setDataChannel(value: String?) = apply { dataChannel = value }
        fun setProductName(value: String?) = apply { productName = value }
        fun setClassName(value: String?) = apply { className = value }
        fun build() = RecallConfig(this)
    }
}
