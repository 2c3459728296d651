/*
 * Receives the buy channel once ChannelTask has it.
 */
package modules.commerce.sdk.buychannel

fun interface ChannelReadyCallback {
    fun onChannelReady(channel: String)
}
