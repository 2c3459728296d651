package modules.commerce.sdk.buychannel.data.time

/** The uptime at which tracking started. */
object UptimeHolder {
    @JvmStatic
    var startUptime = 0L
}
