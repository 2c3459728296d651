/*
 * Posts a form-encoded registration to the buy-channel server's /register endpoint, on whatever
 * thread runs it. The body holds the startup config's ids and the device's Android id.
 * ChannelHelper.context must be set first, or reading it throws. An IOException is only logged.
 */
package modules.commerce.sdk.buychannel

import android.util.Log
import com.cs.bd.commerce.util.Machine
import com.free.lucky.coinpusher.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Registers this install, with the startup config, at the buy-channel server. */
class ConfigTask(private val config: StartupConfig) : Runnable {
    override fun run() {
        val context = ChannelHelper.context
        // A null value, such as a missing Android id, is sent as an empty string.
        val body = mapOf("cid" to config.cid, "channel" to config.channelId, "fid" to config.functionId.toString(),
            "channel_data" to config.channelData, "product" to config.productName,
            "aid" to Machine.getAndroidId(context)).entries
            .joinToString("&") { it.key + "=" + URLEncoder.encode(it.value ?: "", "UTF-8") }
        try {
            val connection = URL(context.getString(R.string.buychannel_url) + "/register").openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reading the status sends the request and waits for the reply; the code is not used.
            connection.responseCode
            connection.disconnect()
        } catch (e: IOException) {
            Log.w("ConfigTask", "register", e)
        }
    }
}
