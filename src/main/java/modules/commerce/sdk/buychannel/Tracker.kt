package modules.commerce.sdk.buychannel

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener

/** The buy-channel SDK's side of AppsFlyer: its conversion data gives the install's channel. */
class Tracker private constructor(val context: Context) {
    var config: StartupConfig? = null
    /**
     * TrackerInitTask reads this flag rather than the config's; it stays false until set.
     */
    var trackConversion = false

    val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            // Success and failure both resolve, so a waiting ChannelTask is always released.
            ChannelHelper.resolve(context, conversionData)
        }

        override fun onConversionDataFail(error: String?) {
            // A failure is stored as organic.
            ChannelHelper.resolve(context, null)
        }
    }

    companion object {
        /** The AppsFlyer key of the app; a placeholder, as the DalneTro keys are. */
        const val devKey = "YOUR_APPSFLYER_DEV_KEY"

        private var instance: Tracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): Tracker {
            // Only the application context is kept, and only the first caller's.
            return instance ?: Tracker(application.applicationContext).also { instance = it }
        }
    }
}
