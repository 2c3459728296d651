/*
 * Sends the app's info as a JSON POST to the buy-channel server's /appinfo endpoint. start() reads
 * AppInfo.config when it is called and builds the body on the calling thread. The network work
 * runs on CustomThreadExecutorProxy's async thread. A null config or local mode sends nothing.
 * Each get() creates a new manager on the application context.
 */
package modules.marketing.appinfo.manager

import android.content.Context
import android.util.Log
import com.cs.bd.commerce.util.Machine
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy
import com.free.lucky.coinpusher.R
import org.json.JSONObject
import sdk.core.common.AppInfo
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Reports the app's info, as AppInfo's config holds it, to the app-info server. */
class AppInfoManager private constructor(private val context: Context) {

    /** Does nothing in local mode. */
    fun start() {
        val config = AppInfo.config ?: return
        if (config.localMode) {
            return
        }
        // The body is fixed before going async, so later changes to the config's channel or
        // useFrom do not affect a request already started.
        val body = JSONObject().put("cid", config.cid).put("product_id", config.productId).put("channel", config.channel)
            .put("use_from", config.useFrom).put("new_user", config.newUser).put("install_time", config.installTime)
            .put("aid", Machine.getAndroidId(context)).toString()
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread {
            try {
                val connection = URL(context.getString(R.string.buychannel_url) + "/appinfo").openConnection() as HttpURLConnection
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                // Reading the status completes the request; its value is ignored, and failures are
                // only logged.
                connection.responseCode
                connection.disconnect()
            } catch (e: IOException) {
                Log.w("AppInfoManager", "start", e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun get(context: Context) = AppInfoManager(context.applicationContext)
    }
}
