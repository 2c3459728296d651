package modules.commerce.sdk.buychannel

import android.content.Context
import java.util.concurrent.TimeUnit

/** Waits for the install's attribution, at most a minute, then hands on the channel it gives. */
class ChannelTask(private val context: Context, private val callback: ChannelReadyCallback) : Runnable {
    override fun run() {
        // On timeout it goes on with what is stored, which is organic when nothing is.
        ChannelHelper.resolved.await(60, TimeUnit.SECONDS)
        callback.onChannelReady(ChannelHelper.buyChannelBean(context).channel)
    }
}
