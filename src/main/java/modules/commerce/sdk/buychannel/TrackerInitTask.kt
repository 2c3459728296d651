package modules.commerce.sdk.buychannel

import android.app.Application
import com.appsflyer.AppsFlyerLib

/** When the config asks for it, tracks the start of the buy-channel SDK as an AppsFlyer event. */
class TrackerInitTask(private val tracker: Tracker, private val config: StartupConfig,
                      private val application: Application) : Runnable {
    override fun run() {
        // The tracker's own flag decides, not config.trackConversion.
        if (tracker.trackConversion) {
            // A missing key goes as an empty string, since the event's values cannot be null.
            AppsFlyerLib.getInstance().trackEvent(application, "buy_channel_start",
                mapOf<String, Any>("channel" to config.channelId, "key" to (config.debugKey ?: "")))
        }
    }
}
